// Stands in for Firebase Crashlytics' report JSON transform: its encoder, and the array and frame readers.
package reportjson;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import encoding.JsonEncoder;

public final class ReportJson {
    public static final JsonEncoder encoder = new JsonEncoder();

    public static List parseArray(JsonReader jsonReader, ValueParser parser) throws IOException {
        ArrayList items = new ArrayList();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            items.add(parser.read(jsonReader));
        }
        jsonReader.endArray();
        return Collections.unmodifiableList(items);
    }

    // A frame is kept as its name -> value pairs (numbers as Long or Double); nested values are skipped.
    public static Object parseFrame(JsonReader jsonReader) throws IOException {
        Map frame = new LinkedHashMap();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String key = jsonReader.nextName();
            switch (jsonReader.peek()) {
                case NUMBER:
                    String number = jsonReader.nextString();
                    frame.put(key, number.matches("-?\\d+") ? (Object) Long.valueOf(number) : Double.valueOf(number));
                    break;
                case STRING:
                    frame.put(key, jsonReader.nextString());
                    break;
                case BOOLEAN:
                    frame.put(key, jsonReader.nextBoolean());
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        return Collections.unmodifiableMap(frame);
    }
}
