// Stands in for Firebase's user-agent publisher: keeps the library versions and the version registry.
package platform;

import java.util.Set;

public final class UserAgentSource {
    public final Set versions;
    public final VersionRegistry registry;

    public UserAgentSource(Set versions, VersionRegistry registry) {
        this.versions = versions;
        this.registry = registry;
    }
}
