/*
 * Holds a version, a flags value and a byte array and writes them into a Parcel as fields 1, 2 and
 * 3. The int returned by beginHeader is handed back to finishHeader, so every field write must sit
 * between those two calls.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import parcelwriter.ParcelWriter;
import safeparcel.ParcelableBase;

public final class ByteArrayData
        extends ParcelableBase
{
    public static final Parcelable.Creator<ByteArrayData> CREATOR = new TypedParcelCreator(5);
    public final byte[] data;
    public final int flags;
    public final int version;

    public ByteArrayData(byte[] data, int version, int flags)
    {
        this.version = version;
        this.flags = flags;
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int parcelFlags)
    {
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, this.version);
        ParcelWriter.writeInt(parcel, 2, this.flags);
        // The array reference is stored as given in the constructor, so later changes by the
        // caller show up in what is written.
        ParcelWriter.writeByteArray(parcel, 3, this.data);
        ParcelWriter.finishHeader(parcel, header);
    }
}
