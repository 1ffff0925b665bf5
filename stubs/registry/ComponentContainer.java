// Stands in for Firebase's component container (R8 alias androidx.appcompat.widget.f4_2), under a readable name.
package registry;

import java.util.Set;

public interface ComponentContainer {
    Set setOf(QualifiedType type);
}
