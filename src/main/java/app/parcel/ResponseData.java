/*
 * Carries a result code and a DataPayload, written as fields 2 and 3 inside one Parcel header.
 * WearableCallbackStub takes this type for transaction code 3 and passes it to onDataChanged.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import parcelwriter.ParcelWriter;
import safeparcel.ParcelableBase;

public final class ResponseData
        extends ParcelableBase
{
    public static final Parcelable.Creator<ResponseData> CREATOR = new TypedParcelCreator(3);
    public final DataPayload payload;
    public final int code;

    public ResponseData(int code, DataPayload payload)
    {
        this.code = code;
        this.payload = payload;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 2, this.code);
        // The payload is written as a nested Parcelable using the same flags given to
        // writeToParcel.
        ParcelWriter.writeParcelable(parcel, 3, this.payload, flags);
        ParcelWriter.finishHeader(parcel, header);
    }
}
