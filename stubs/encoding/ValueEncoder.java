// Stands in for Firebase's value-encoder role, under a readable name.
package encoding;

public interface ValueEncoder {
    Object encode(Object value);
}
