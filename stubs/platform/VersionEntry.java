// Stands in for Firebase's platform library-version component (only its type is looked up).
package platform;

public final class VersionEntry {
}
