/*
 * Wraps an int tag and a nested Payload parcelable, written as fields 2 and 3; TypedParcelCreator
 * case 0 reads them back with Payload.CREATOR.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.BaseParcelable;
import writer.FieldWriter;

public final class TaggedPayload extends BaseParcelable {

    public final int tag;
    public final Payload payload;

    public TaggedPayload(int tag,
                         Payload payload) {
        this.tag = tag;
        this.payload = payload;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = FieldWriter.beginObject(parcel, 20293);
        FieldWriter.writeInt(parcel, 2, tag);
        FieldWriter.writeParcelable(parcel, 3, payload, flags);
        FieldWriter.endObject(parcel, start);
    }

    /**
     * Index 0 selects the TaggedPayload branch in both createFromParcel and newArray.
     */
    public static final Parcelable.Creator<TaggedPayload> CREATOR = new TypedParcelCreator(0);
}
