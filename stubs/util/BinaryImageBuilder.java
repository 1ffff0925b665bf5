// Stands in for Firebase Crashlytics' binary-image builder: base address, size and name are required, uuid is not.
package util;

import model.Report;

public final class BinaryImageBuilder {
    public Long baseAddress;
    public Long size;
    public String name;
    public String uuid;

    public Report.BinaryImage build() {
        String missing = (this.baseAddress == null ? " baseAddress" : "") + (this.size == null ? " size" : "")
                + (this.name == null ? " name" : "");
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new Report.BinaryImage(this.baseAddress, this.size, this.name, this.uuid);
    }
}
