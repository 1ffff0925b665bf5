// Stands in for Firebase's JSON data encoder: writes a value through the report serialization and flushes.
package encoding;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;

import serialization.ReportSerialization;

public final class JsonEncoder {
    public void encode(Object value, Writer writer) throws IOException {
        JsonWriter jsonWriter = new JsonWriter(writer);
        ReportSerialization.instance.write(jsonWriter, value);
        jsonWriter.flush();
    }
}
