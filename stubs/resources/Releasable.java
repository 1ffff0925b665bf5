// Stands in for Firebase's releasable-resource callback, under a readable name.
package resources;

public interface Releasable {
    void release();
}
