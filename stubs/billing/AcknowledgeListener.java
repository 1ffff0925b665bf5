// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener, under a readable name.
package billing;

public interface AcknowledgeListener {
    void updateRestorePreferences(BillingResponse billingResponse);
}
