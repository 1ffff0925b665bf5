/*
 * Holds a label, a subtitle and a long timestamp, written as fields 2, 3 and 4; TypedParcelCreator
 * case 1 parses them with readString and readLong.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.BaseParcelable;
import writer.FieldWriter;

public final class TimestampedLabel extends BaseParcelable {

    public final String label;
    public final String subtitle;
    public final long timestamp;

    /**
     * The timestamp comes first here, unlike the field order, which mirrors how case 1 calls this
     * constructor; if field 4 is missing on read, the timestamp is 0.
     */
    public TimestampedLabel(long timestamp,
                            String label,
                            String subtitle) {
        this.label = label;
        this.subtitle = subtitle;
        this.timestamp = timestamp;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = FieldWriter.beginObject(parcel, 20293);
        FieldWriter.writeString(parcel, 2, label);
        FieldWriter.writeString(parcel, 3, subtitle);
        FieldWriter.writeLong(parcel, 4, timestamp);
        FieldWriter.endObject(parcel, start);
    }

    public static final Parcelable.Creator<TimestampedLabel> CREATOR = new TypedParcelCreator(1);
}
