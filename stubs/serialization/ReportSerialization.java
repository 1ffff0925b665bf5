// Stands in for Firebase Crashlytics' report serialization config: how each report type is written as JSON,
// with the keys JsonTypeAdapter.read takes back.
package serialization;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import model.Report;

public final class ReportSerialization {
    public static final ReportSerialization instance = new ReportSerialization();

    public void write(JsonWriter out, Object value) throws IOException {
        if (value instanceof Report) {
            Report report = (Report) value;
            out.beginObject();
            write(out.name("threads"), report.threads());
            write(out.name("binaryImages"), report.binaryImages());
            write(out.name("buildIdMappings"), report.buildIdMappings());
            out.endObject();
        } else if (value instanceof Report.ThreadInfo) {
            Report.ThreadInfo thread = (Report.ThreadInfo) value;
            out.beginObject().name("name").value(thread.name()).name("importance").value(thread.importance());
            write(out.name("frames"), thread.frames());
            out.endObject();
        } else if (value instanceof Report.BinaryImage) {
            Report.BinaryImage image = (Report.BinaryImage) value;
            out.beginObject().name("baseAddress").value(image.baseAddress()).name("size").value(image.size()).name("name").value(image.name());
            if (image.uuid() != null) {
                out.name("uuid").value(Base64.encodeToString(image.uuid().getBytes(Report.CHARSET), Base64.NO_WRAP));
            }
            out.endObject();
        } else if (value instanceof Report.BuildIdMapping) {
            Report.BuildIdMapping mapping = (Report.BuildIdMapping) value;
            out.beginObject().name("arch").value(mapping.arch()).name("libraryName").value(mapping.libraryName())
                    .name("buildId").value(mapping.buildId()).endObject();
        } else if (value instanceof List) {
            out.beginArray();
            for (Object item : (List) value) {
                write(out, item);
            }
            out.endArray();
        } else if (value instanceof Map) {
            out.beginObject();
            for (Map.Entry entry : ((Map<?, ?>) value).entrySet()) {
                write(out.name(String.valueOf(entry.getKey())), entry.getValue());
            }
            out.endObject();
        } else if (value instanceof Number) {
            out.value((Number) value);
        } else if (value instanceof Boolean) {
            out.value((Boolean) value);
        } else {
            out.value(value == null ? null : value.toString());
        }
    }
}
