/*
 * Holds a label and a version and writes them as fields 2 and 3 of a headed Parcel block.
 * WearableCallbackStub takes this type for transaction code 35.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import parcelwriter.ParcelWriter;
import safeparcel.ParcelableBase;

public final class StringData
        extends ParcelableBase
{
    public static final Parcelable.Creator<StringData> CREATOR = new SimpleParcelCreator(22);
    public final String label;
    public final int version;

    /**
     * The arguments come label first, the reverse of their field numbers, so callers must not swap
     * them.
     */
    public StringData(String label, int version)
    {
        this.version = version;
        this.label = label;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 2, this.version);
        ParcelWriter.writeString(parcel, 3, this.label);
        ParcelWriter.finishHeader(parcel, header);
    }
}
