/*
 * Connection callback for the premium screen's restore flow. On a successful setup it asks the
 * connected client for owned "inapp" purchases and hands them to a PurchaseResultListener for the
 * same activity. Any other response code shows a snackbar on the screen's root view.
 */
package app.billing;

import billing.BillingConnection;
import billing.BillingResponse;
import billing.BillingStateCallback;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSubscribeActivity;

/** Restore: once the new client is connected, the owned in-app purchases go to the restore result. */
public final class BillingConnectionListener implements BillingStateCallback {
    public final WaterfallSubscribeActivity activity;
    public final BillingConnection client;

    public BillingConnectionListener(WaterfallSubscribeActivity activity, BillingConnection client) {
        this.activity = activity;
        this.client = client;
    }

    @Override
    public void onSetupFinished(BillingResponse billingResponse) {
        if (billingResponse.responseCode == BillingResponse.OK) {
            client.queryPurchases("inapp", new PurchaseResultListener(activity));
        } else {
            WaterfallSubscribeActivity.showMessage(activity.binding.root, "Something want wrong, Try again");
        }
    }

    /**
     * Disconnects are ignored here, and nothing in this class reconnects the client.
     */
    @Override
    public void onDisconnected() {
    }
}
