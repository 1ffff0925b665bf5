/*
 * Pairs a version with a DataPayload and writes them as fields 2 and 3 of a headed Parcel block;
 * the payload is nested with the caller's flags. WearableCallbackStub takes this type for
 * transaction code 4.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import parcelwriter.ParcelWriter;
import safeparcel.ParcelableBase;

public final class QueryData
        extends ParcelableBase
{
    public static final Parcelable.Creator<QueryData> CREATOR = new SimpleParcelCreator(21);
    public final DataPayload info;
    public final int version;

    public QueryData(int version, DataPayload info)
    {
        this.version = version;
        this.info = info;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 2, this.version);
        ParcelWriter.writeParcelable(parcel, 3, this.info, flags);
        ParcelWriter.finishHeader(parcel, header);
    }
}
