/*
 * Handles the results the billing client returns to the subscribe screen. Restore results mark the
 * purchase as owned or not in the activity's WaterfallPreferences, report the outcome in a message
 * on the screen's root view and, on success, queue a back navigation on the activity's handler.
 * Delivered purchases are acknowledged one by one. Product details are stored in the activity's
 * productDetailsList, and the first one's price is shown. The methods read the activity's binding,
 * waterfallPreferenceBilling and billingClient fields, which must already be set when used, or the
 * access throws.
 */
package app.billing;

import android.widget.TextView;

import billing.AcknowledgeListener;
import billing.AcknowledgeParams;
import billing.BillingConnection;
import billing.BillingListener;
import billing.BillingResponse;
import billing.OneTimeOffer;
import billing.ProductDetails;
import billing.ProductDetailsListener;
import billing.Purchase;
import billing.PurchasesQueryListener;

import kotlin.jvm.internal.Intrinsics;

import viewbinding.SubscribeBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import settings.WaterfallPreferences;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSubscribeActivity;

public final class PurchaseResultListener implements PurchasesQueryListener, BillingListener, ProductDetailsListener, AcknowledgeListener {
    public final WaterfallSubscribeActivity activity;

    public PurchaseResultListener(WaterfallSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPurchasesQueried(BillingResponse billingResult, List list) {
        WaterfallSubscribeActivity waterfallSubscribeActivity = this.activity;
        Intrinsics.checkNotNullParameter(waterfallSubscribeActivity, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Intrinsics.checkNotNullParameter(list, "list");
        // Response code 0 with at least one purchase counts as a successful restore: purchased is
        // set true and purchase state 1, then a success message shows.
        if (billingResult.responseCode == 0) {
            if (list.size() > 0) {
                WaterfallPreferences preferences = waterfallSubscribeActivity.waterfallPreferenceBilling;
                if (preferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("waterfallPreferenceBilling");
                    throw null;
                }
                preferences.setPurchased(true);
                WaterfallPreferences statePreferences = waterfallSubscribeActivity.waterfallPreferenceBilling;
                if (statePreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("waterfallPreferenceBilling");
                    throw null;
                }
                statePreferences.setPurchaseState(1);
                SubscribeBinding binding = waterfallSubscribeActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                WaterfallSubscribeActivity.showMessage(binding.root, "Successfully restored");
                // Going back is queued on the activity's handler instead of being run inside this
                // callback.
                waterfallSubscribeActivity.handler.post(() -> waterfallSubscribeActivity.getOnBackPressedDispatcher().onBackPressed());
                return;
            }
            // Code 0 with an empty list means there is no purchase to restore: the flags are reset
            // to false and state 0, so an earlier owned flag is cleared.
            SubscribeBinding binding = waterfallSubscribeActivity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            WaterfallSubscribeActivity.showMessage(binding.root, "Oops, No purchase found.");
            WaterfallPreferences preferences = waterfallSubscribeActivity.waterfallPreferenceBilling;
            if (preferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("waterfallPreferenceBilling");
                throw null;
            }
            preferences.setPurchased(false);
            WaterfallPreferences statePreferences = waterfallSubscribeActivity.waterfallPreferenceBilling;
            if (statePreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("waterfallPreferenceBilling");
                throw null;
            }
            statePreferences.setPurchaseState(0);
        } else {
            // Any other response code only shows an error message and leaves the stored purchase
            // flags unchanged.
            SubscribeBinding binding = waterfallSubscribeActivity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            WaterfallSubscribeActivity.showMessage(binding.root, "Something want wrong, Try again");
        }
    }

    @Override
    public final void configure(BillingResponse billingResult, List list) {
        WaterfallSubscribeActivity waterfallSubscribeActivity = this.activity;
        Intrinsics.checkNotNullParameter(waterfallSubscribeActivity, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // A null purchase list or a non-zero code skips acknowledging entirely.
        if (billingResult.responseCode == 0 && list != null) {
            // Acknowledge every purchase that was delivered
            for (Purchase purchase : (List<Purchase>) list) {
                Intrinsics.checkNotNullExpressionValue(purchase, "purchase");
                JSONObject originalJson = purchase.originalJson;
                // The token is read from the purchase JSON key token, falling back to
                // purchaseToken when token is absent.
                String purchaseToken = originalJson.optString("token", originalJson.optString("purchaseToken"));
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                AcknowledgeParams acknowledgeParams = new AcknowledgeParams();
                acknowledgeParams.purchaseToken = purchaseToken;
                BillingConnection billingClient = waterfallSubscribeActivity.billingClient;
                Intrinsics.checkNotNull(billingClient);
                // Each purchase gets its own acknowledge request with a new listener bound to the
                // same activity; requests are not batched and are issued in list order.
                billingClient.acknowledge(acknowledgeParams, new PurchaseResultListener(waterfallSubscribeActivity));
            }
        }
    }

    public final void updateRestorePreferences(BillingResponse billingResult) {
        WaterfallSubscribeActivity waterfallSubscribeActivity = this.activity;
        Intrinsics.checkNotNullParameter(waterfallSubscribeActivity, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // A zero response code marks the item as owned, with purchased true and state 1, and
        // queues a back navigation. Unlike the restore path, no message is shown, and a failure
        // leaves the flags untouched.
        if (billingResult.responseCode == 0) {
            WaterfallPreferences preferences = waterfallSubscribeActivity.waterfallPreferenceBilling;
            if (preferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("waterfallPreferenceBilling");
                throw null;
            }
            preferences.setPurchased(true);
            WaterfallPreferences statePreferences = waterfallSubscribeActivity.waterfallPreferenceBilling;
            if (statePreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("waterfallPreferenceBilling");
                throw null;
            }
            statePreferences.setPurchaseState(1);
            waterfallSubscribeActivity.handler.post(() -> waterfallSubscribeActivity.getOnBackPressedDispatcher().onBackPressed());
        }
    }

    public final void showProductDetails(BillingResponse billingResult, List list) {
        WaterfallSubscribeActivity waterfallSubscribeActivity = this.activity;
        Intrinsics.checkNotNullParameter(waterfallSubscribeActivity, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "<anonymous parameter 0>");
        // The response code is not examined; only a non-empty list updates the screen, and list
        // must not be null since size() is called on it.
        if (list.size() > 0) {
            ArrayList productDetailsList = waterfallSubscribeActivity.productDetailsList;
            // Details are appended, so repeated deliveries grow the shared list while the price
            // shown stays that of its first element. For example, after two deliveries of one item
            // each, the list holds 2 and index 0 is still the first item.
            productDetailsList.addAll(list);
            SubscribeBinding binding = waterfallSubscribeActivity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView priceText = binding.priceText;
            OneTimeOffer offerDetails = ((ProductDetails) productDetailsList.get(0)).getOneTimeOffer();
            // The first product must carry a one-time offer; checkNotNull throws if
            // getOneTimeOffer returned null.
            Intrinsics.checkNotNull(offerDetails);
            priceText.setText(offerDetails.formattedPrice);
        }
    }
}
