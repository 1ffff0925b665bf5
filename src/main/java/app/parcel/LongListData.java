/*
 * Bundles a version, a long timestamp and a list of entries into a Parcel as fields 2, 3 and 4
 * inside one header. WearableCallbackStub takes this type for transaction code 12.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import parcelwriter.ParcelWriter;
import safeparcel.ParcelableBase;

public final class LongListData
        extends ParcelableBase
{
    public static final Parcelable.Creator<LongListData> CREATOR = new TypedParcelCreator(7);
    public final List entries;
    public final long timestamp;
    public final int version;

    /**
     * The constructor requires an ArrayList but the field keeps it as a plain raw List, so its
     * element type is not checked here.
     */
    public LongListData(int version, long timestamp, ArrayList entries)
    {
        this.version = version;
        this.timestamp = timestamp;
        this.entries = entries;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 2, this.version);
        ParcelWriter.writeLong(parcel, 3, this.timestamp);
        // The entries go through writeTypedList, so each element is expected to be Parcelable.
        ParcelWriter.writeTypedList(parcel, 4, this.entries);
        ParcelWriter.finishHeader(parcel, header);
    }
}
