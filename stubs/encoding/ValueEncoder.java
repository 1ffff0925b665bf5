// Stands in for Firebase's value-encoder role (R8 alias com.google.nativetemplates.utils.n_2), under a readable name.
package encoding;

public interface ValueEncoder {
    Object encode(Object obj);
}
