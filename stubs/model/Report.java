// Stands in for Firebase Crashlytics' crash-report model: the threads, binary images and build-id mappings
// that JsonTypeAdapter reads and encodes.
package model;

import java.nio.charset.Charset;
import java.util.List;

public record Report(List threads, List binaryImages, List buildIdMappings) {
    public static final Charset CHARSET = Charset.forName("UTF-8");

    public record ThreadInfo(String name, int importance, List frames) {
    }

    public record BinaryImage(long baseAddress, long size, String name, String uuid) {
    }

    public record BuildIdMapping(String arch, String libraryName, String buildId) {
    }
}
