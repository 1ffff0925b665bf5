/*
 * Describes a node by id, display name, hop count and a nearby flag, written as parcel fields 2 to
 * 5, and implements NodeInfo. Equality and hashing use only nodeId, so two instances with the same
 * id but different names or hops compare equal and collapse into one entry in a hash-based set.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.BaseParcelable;
import wearable.NodeInfo;
import writer.FieldWriter;

public final class NearbyNode extends BaseParcelable implements NodeInfo {

    public final String nodeId;
    public final String displayName;
    public final int hops;
    public final boolean nearby;

    /**
     * The argument order (id, hops, name, nearby) differs from the field order, so callers must
     * pass hops second and the name third.
     */
    public NearbyNode(String nodeId,
                      int hops,
                      String displayName,
                      boolean nearby) {
        this.nodeId = nodeId;
        this.displayName = displayName;
        this.hops = hops;
        this.nearby = nearby;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = FieldWriter.beginObject(parcel, 20293);
        FieldWriter.writeString(parcel, 2, nodeId);
        FieldWriter.writeString(parcel, 3, displayName);
        FieldWriter.writeInt(parcel, 4, hops);
        FieldWriter.writeBoolean(parcel, 5, nearby);
        FieldWriter.endObject(parcel, start);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NearbyNode)) return false;
        return ((NearbyNode) obj).nodeId.equals(nodeId);
    }

    /**
     * Hashes the same single field equals compares, which keeps equal nodes in the same hash
     * bucket.
     */
    @Override
    public int hashCode() {
        return nodeId.hashCode();
    }

    @Override
    public String toString() {
        return "Node{" + displayName + ", id=" + nodeId + ", hops=" + hops + ", isNearby=" + nearby + "}";
    }

    public static final Parcelable.Creator<NearbyNode> CREATOR = new SimpleParcelCreator(29);
}
