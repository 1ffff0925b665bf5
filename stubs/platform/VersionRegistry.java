// Stands in for Firebase's global library-version registrar (one shared instance, set by its caller).
package platform;

public final class VersionRegistry {
    public static VersionRegistry instance;
}
