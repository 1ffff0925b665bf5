// Stands in for Firebase's lazy component value: created on the first get, the same instance afterwards.
package registry;

import java.util.function.Supplier;

public final class LazyValue {
    private Supplier supplier;
    private volatile Object value;

    public LazyValue(Supplier supplier) {
        this.supplier = supplier;
    }

    public Object get() {
        Object result = this.value;
        if (result == null) {
            synchronized (this) {
                result = this.value;
                if (result == null) {
                    result = this.supplier.get();
                    this.value = result;
                    this.supplier = null;
                }
            }
        }
        return result;
    }
}
