/*
 * Holds an int code and a boolean, and writes them into a Parcel as one delimited object, with the
 * code as field 2 and the boolean as field 3.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.BaseParcelable;
import writer.FieldWriter;

public final class CodeFlag extends BaseParcelable {

    public final int code;

    public final boolean enabled;

    public CodeFlag(int code,
                    boolean enabled) {
        this.code = code;
        this.enabled = enabled;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The value beginObject returns is handed to endObject, so those two calls must bracket
        // every field write.
        int start = FieldWriter.beginObject(parcel, 20293);
        FieldWriter.writeInt(parcel, 2, code);
        FieldWriter.writeBoolean(parcel, 3, enabled);
        FieldWriter.endObject(parcel, start);
    }

    public static final Parcelable.Creator<CodeFlag> CREATOR = new SimpleParcelCreator(13);
}
