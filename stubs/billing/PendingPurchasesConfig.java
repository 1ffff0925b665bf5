// Stand-in for Google Play Billing's PendingPurchasesParams, under a readable name.
package billing;

public final class PendingPurchasesConfig {
    public final boolean oneTimeProductsEnabled;

    public PendingPurchasesConfig(boolean oneTimeProductsEnabled) {
        this.oneTimeProductsEnabled = oneTimeProductsEnabled;
    }
}
