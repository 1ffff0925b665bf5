// Stand-in for Google Play Billing's BillingClientStateListener, under a readable name.
package billing;

public interface BillingStateCallback {
    void onSetupFinished(BillingResponse billingResponse);

    void onDisconnected();
}
