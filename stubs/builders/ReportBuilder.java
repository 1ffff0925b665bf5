// Stands in for Firebase Crashlytics' builders of a report thread (name, importance, frames) and of a build-id
// mapping (arch, libraryName, buildId), as one class with three slots that serves both.
package builders;

import java.util.List;

import model.Report;

public final class ReportBuilder {
    public Object first;
    public Object second;
    public Object third;

    public Report.ThreadInfo buildThread() {
        requireAll("name", "importance", "frames");
        return new Report.ThreadInfo((String) this.first, (Integer) this.second, (List) this.third);
    }

    public Report.BuildIdMapping buildMapping() {
        requireAll("arch", "libraryName", "buildId");
        return new Report.BuildIdMapping((String) this.first, (String) this.second, (String) this.third);
    }

    private void requireAll(String firstName, String secondName, String thirdName) {
        String missing = (this.first == null ? " " + firstName : "") + (this.second == null ? " " + secondName : "")
                + (this.third == null ? " " + thirdName : "");
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
    }
}
