/*
 * Carries a version and a list of nodes, written as fields 2 and 3 of a headed Parcel block.
 * WearableCallbackStub takes this type for transaction code 10 and hands it to onConnectedNodes.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import parcelwriter.ParcelWriter;
import safeparcel.ParcelableBase;

public final class NodeListData
        extends ParcelableBase
{
    public static final Parcelable.Creator<NodeListData> CREATOR = new SimpleParcelCreator(20);
    public final List nodes;
    public final int version;

    public NodeListData(int version, ArrayList nodes)
    {
        this.version = version;
        this.nodes = nodes;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 2, this.version);
        // The list is written with writeTypedList, so its raw elements are expected to be
        // Parcelable.
        ParcelWriter.writeTypedList(parcel, 3, this.nodes);
        ParcelWriter.finishHeader(parcel, header);
    }
}
