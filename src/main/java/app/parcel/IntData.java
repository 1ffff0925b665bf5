/*
 * Writes a single version int as field 2 inside a headed Parcel block; WearableCallbackStub takes
 * this type with its CREATOR for transaction code 27.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import parcelwriter.ParcelWriter;
import safeparcel.ParcelableBase;

public final class IntData
        extends ParcelableBase
{
    public static final Parcelable.Creator<IntData> CREATOR = new TypedParcelCreator(4);
    public final int version;

    public IntData(int version)
    {
        this.version = version;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 2, this.version);
        ParcelWriter.finishHeader(parcel, header);
    }
}
