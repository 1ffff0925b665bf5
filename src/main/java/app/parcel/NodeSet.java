/*
 * Exposes the node set of a NodeGroup as a NodeResult; getNodes returns the same set object that
 * group.getNodes() returned at construction.
 */
package app.parcel;

import java.util.Set;

import wearableapi.NodeResult;

public final class NodeSet implements NodeResult
{
	public final Set nodes;
	
	public NodeSet(NodeGroup group)
    {
        Set groupNodes = group.getNodes();
        // The name is read but not kept.
        String name = group.name;
        this.nodes = groupNodes;
    }
    
    @Override
    public final Set getNodes()
    {
        return this.nodes;
    }
}
