// Stand-in for Google Play Billing's BillingFlowParams.SubscriptionUpdateParams, under a readable name.
package billing;

public final class SubscriptionUpdateParams {
    public int replacementMode;
    public String oldPurchaseToken;
    public String externalTransactionId;
}
