/*
 * Holds an int code and two booleans, written as fields 2, 3 and 4 of one delimited parcel object.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.BaseParcelable;
import writer.FieldWriter;

public final class StatusFlags extends BaseParcelable {

    public final int code;

    public final boolean ready;

    public final boolean active;

    public StatusFlags(int code,
                       boolean ready,
                       boolean active) {
        this.code = code;
        this.ready = ready;
        this.active = active;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = FieldWriter.beginObject(parcel, 20293);
        FieldWriter.writeInt(parcel, 2, code);
        // ready precedes active in both the constructor and the field numbering, so swapping the
        // two booleans at a call site silently exchanges fields 3 and 4.
        FieldWriter.writeBoolean(parcel, 3, ready);
        FieldWriter.writeBoolean(parcel, 4, active);
        FieldWriter.endObject(parcel, start);
    }

    public static final Parcelable.Creator<StatusFlags> CREATOR = new SimpleParcelCreator(14);
}
