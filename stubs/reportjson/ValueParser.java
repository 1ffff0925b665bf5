// Stands in for Firebase Crashlytics' JSON value parser role of its report JSON reader.
package reportjson;

import android.util.JsonReader;

import java.io.IOException;

public interface ValueParser {
    Object read(JsonReader jsonReader) throws IOException;
}
