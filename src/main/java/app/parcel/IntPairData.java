/*
 * Holds a version and a count and writes them as fields 2 and 3 of a headed Parcel block.
 * WearableCallbackStub takes this type for code 7 and passes it to onCapabilityChanged.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import parcelwriter.ParcelWriter;
import safeparcel.ParcelableBase;

public final class IntPairData
        extends ParcelableBase
{
    public static final Parcelable.Creator<IntPairData> CREATOR = new TypedParcelCreator(6);
    public final int count;
    public final int version;

    /**
     * Arguments come as version then count, the same order as the field numbers 2 and 3.
     */
    public IntPairData(int version, int count)
    {
        this.version = version;
        this.count = count;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 2, this.version);
        ParcelWriter.writeInt(parcel, 3, this.count);
        ParcelWriter.finishHeader(parcel, header);
    }
}
