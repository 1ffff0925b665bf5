// Stand-in for Google Play Billing's AcknowledgePurchaseParams, under a readable name.
package billing;

public final class AcknowledgeParams {
    public String purchaseToken;
}
