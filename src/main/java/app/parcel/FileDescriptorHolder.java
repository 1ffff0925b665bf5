/*
 * Pairs a request id with a ParcelFileDescriptor and writes both into a Parcel as one delimited
 * object: the id as field 2 and the descriptor as nested parcelable field 3.
 */
package app.parcel;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import safeparcel.BaseParcelable;
import writer.FieldWriter;

public final class FileDescriptorHolder extends BaseParcelable {

    public final int requestId;

    public final ParcelFileDescriptor descriptor;

    public FileDescriptorHolder(int requestId,
                                ParcelFileDescriptor descriptor) {
        this.requestId = requestId;
        this.descriptor = descriptor;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = FieldWriter.beginObject(parcel, 20293);
        FieldWriter.writeInt(parcel, 2, requestId);
        // The write flags are passed through unchanged, so the nested descriptor is written with
        // the same flags the enclosing call received.
        FieldWriter.writeParcelable(parcel, 3, descriptor, flags);
        FieldWriter.endObject(parcel, start);
    }

    public static final Parcelable.Creator<FileDescriptorHolder> CREATOR = new SimpleParcelCreator(12);
}
