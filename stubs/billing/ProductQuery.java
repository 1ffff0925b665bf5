// Stand-in for Google Play Billing's QueryProductDetailsParams, under a readable name.
package billing;

import java.util.List;

public final class ProductQuery {
    public final List<Product> products;

    public ProductQuery(Builder builder) {
        this.products = builder.products;
    }

    public static final class Builder {
        public List<Product> products;
    }
}
