// Stand-in for Google Play Billing's BillingFlowParams.ProductDetailsParams, under a readable name.
package billing;

public final class ProductParams {
    public final ProductDetails details;
    public final String offerToken;

    public ProductParams(Builder builder) {
        this.details = builder.details;
        this.offerToken = builder.offerToken;
    }

    public static final class Builder {
        public ProductDetails details;
        public String offerToken;
    }
}
