package callbacks;

import billing.BillingConnection;
import billing.BillingResponse;
import billing.BillingStateCallback;

import settings.WaterfallPreferences;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSplashActivity;

/**
 * The splash's billing start: once connected, an owned in-app purchase stores premium before the splash
 * timer reads it. Finding none leaves the stored state alone (a promotion code has no purchase behind it).
 */
public final class BillingStateListener implements BillingStateCallback {
    public final BillingConnection client;
    public final WaterfallSplashActivity activity;

    public BillingStateListener(BillingConnection client, WaterfallSplashActivity activity) {
        this.client = client;
        this.activity = activity;
    }

    @Override
    public void onSetupFinished(BillingResponse billingResponse) {
        if (billingResponse.responseCode == BillingResponse.OK) {
            client.queryPurchases("inapp", (result, purchases) -> {
                if (result.responseCode == BillingResponse.OK && !purchases.isEmpty()) {
                    WaterfallPreferences preferences = new WaterfallPreferences(activity);
                    preferences.setPurchased(true);
                    preferences.setPurchaseState(1);
                }
            });
        }
    }

    @Override
    public void onDisconnected() {
    }
}
