// Stand-in for Google Play Billing's QueryProductDetailsParams.Product, under a readable name.
package billing;

public final class Product {
    public final String productId;
    public final String productType;

    public Product(Builder builder) {
        this.productId = builder.productId;
        this.productType = builder.productType;
    }

    public static final class Builder {
        public String productId;
        public String productType;
    }
}
