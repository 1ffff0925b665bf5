package app.billing;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.db0;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import preferences.BillingPreferences;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSubscribeActivity;

public final class PurchaseResultListener implements j3.n_2, j3.m_2 {
    public final WaterfallSubscribeActivity activity;

    public PurchaseResultListener(WaterfallSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(j3.h_2 billingResult, List list) {
        WaterfallSubscribeActivity waterfallSubscribeActivity = this.activity;
        d7.n_2.j(waterfallSubscribeActivity, "this$0");
        d7.n_2.j(billingResult, "billingResult");
        d7.n_2.j(list, "list");
        if (billingResult.b == 0) {
            if (list.size() > 0) {
                BillingPreferences preferences = waterfallSubscribeActivity.waterfallPreferenceBilling;
                if (preferences == null) {
                    d7.n_2.J("waterfallPreferenceBilling");
                    throw null;
                }
                preferences.setPurchased(true);
                BillingPreferences statePreferences = waterfallSubscribeActivity.waterfallPreferenceBilling;
                if (statePreferences == null) {
                    d7.n_2.J("waterfallPreferenceBilling");
                    throw null;
                }
                statePreferences.setPurchaseState(1);
                db0 binding = waterfallSubscribeActivity.binding;
                if (binding == null) {
                    d7.n_2.J("binding");
                    throw null;
                }
                WaterfallSubscribeActivity.showMessage((ConstraintLayout) binding.k, "Successfully restored");
                d7.n_2.J("handler");
                throw null;
            }
            db0 binding = waterfallSubscribeActivity.binding;
            if (binding == null) {
                d7.n_2.J("binding");
                throw null;
            }
            WaterfallSubscribeActivity.showMessage((ConstraintLayout) binding.k, "Oops, No purchase found.");
            BillingPreferences preferences = waterfallSubscribeActivity.waterfallPreferenceBilling;
            if (preferences == null) {
                d7.n_2.J("waterfallPreferenceBilling");
                throw null;
            }
            preferences.setPurchased(false);
            BillingPreferences statePreferences = waterfallSubscribeActivity.waterfallPreferenceBilling;
            if (statePreferences == null) {
                d7.n_2.J("waterfallPreferenceBilling");
                throw null;
            }
            statePreferences.setPurchaseState(0);
        } else {
            db0 binding = waterfallSubscribeActivity.binding;
            if (binding == null) {
                d7.n_2.J("binding");
                throw null;
            }
            WaterfallSubscribeActivity.showMessage((ConstraintLayout) binding.k, "Something want wrong, Try again");
        }
    }

    @Override
    public final void c(j3.h_2 billingResult, List list) {
        WaterfallSubscribeActivity waterfallSubscribeActivity = this.activity;
        d7.n_2.j(waterfallSubscribeActivity, "this$0");
        d7.n_2.j(billingResult, "billingResult");
        if (billingResult.b == 0 && list != null) {
            // Acknowledge every purchase that was delivered
            for (Purchase purchase : (List<Purchase>) list) {
                d7.n_2.i(purchase, "purchase");
                JSONObject originalJson = purchase.c;
                String purchaseToken = originalJson.optString("token", originalJson.optString("purchaseToken"));
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                m5.h_2 acknowledgeParams = new m5.h_2(0);
                acknowledgeParams.a = purchaseToken;
                j3.b_2 billingClient = waterfallSubscribeActivity.billingClient;
                d7.n_2.g(billingClient);
                billingClient.e0(acknowledgeParams, new PurchaseResultListener(waterfallSubscribeActivity));
            }
        }
    }

    public final void updateRestorePreferences(j3.h_2 billingResult) {
        WaterfallSubscribeActivity waterfallSubscribeActivity = this.activity;
        d7.n_2.j(waterfallSubscribeActivity, "this$0");
        d7.n_2.j(billingResult, "billingResult");
        if (billingResult.b == 0) {
            BillingPreferences preferences = waterfallSubscribeActivity.waterfallPreferenceBilling;
            if (preferences == null) {
                d7.n_2.J("waterfallPreferenceBilling");
                throw null;
            }
            preferences.setPurchased(true);
            BillingPreferences statePreferences = waterfallSubscribeActivity.waterfallPreferenceBilling;
            if (statePreferences == null) {
                d7.n_2.J("waterfallPreferenceBilling");
                throw null;
            }
            statePreferences.setPurchaseState(1);
            d7.n_2.J("handler");
            throw null;
        }
    }

    public final void showProductDetails(j3.h_2 billingResult, ArrayList list) {
        WaterfallSubscribeActivity waterfallSubscribeActivity = this.activity;
        d7.n_2.j(waterfallSubscribeActivity, "this$0");
        d7.n_2.j(billingResult, "<anonymous parameter 0>");
        if (list.size() > 0) {
            ArrayList productDetailsList = waterfallSubscribeActivity.productDetailsList;
            productDetailsList.addAll(list);
            db0 binding = waterfallSubscribeActivity.binding;
            if (binding == null) {
                d7.n_2.J("binding");
                throw null;
            }
            TextView priceText = (TextView) binding.m;
            j3.j_2 offerDetails = ((j3.l_2) productDetailsList.get(0)).a();
            d7.n_2.g(offerDetails);
            priceText.setText(offerDetails.a);
        }
    }
}
