/*
 * Holds a string and an int count and writes them as fields 2 and 3 of one parcel object;
 * TypedParcelCreator case 2 reads them back under that numbering.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.BaseParcelable;
import writer.FieldWriter;

public final class LabeledCount extends BaseParcelable {

    public final int count;

    public final String text;

    /**
     * Text comes before count here, the reverse of the field order, matching the call in
     * TypedParcelCreator case 2.
     */
    public LabeledCount(String text,
                        int count) {
        this.count = count;
        this.text = text;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = FieldWriter.beginObject(parcel, 20293);
        FieldWriter.writeInt(parcel, 2, count);
        FieldWriter.writeString(parcel, 3, text);
        FieldWriter.endObject(parcel, start);
    }

    public static final Parcelable.Creator<LabeledCount> CREATOR = new TypedParcelCreator(2);
}
