// Stand-in for Google Play Billing's BillingClient, under a readable name. The static lists stand for the
// user's Play account: the store offers only the products and the account owns only the purchases a
// caller puts there, so by default nothing is for sale and nothing is owned. Answers arrive synchronously.
package billing;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingConnection {
    public static final List<ProductDetails> products = new ArrayList<>();
    // One-time ("inapp") purchases the account owns.
    public static final List<Purchase> ownedPurchases = new ArrayList<>();
    // What the user buys in the next purchase flow; null means the user backs out.
    public static Purchase nextPurchase;

    public final PendingPurchasesConfig pendingPurchasesConfig;
    public final Context context;
    public final BillingListener purchasesListener;

    public BillingConnection(PendingPurchasesConfig pendingPurchasesConfig, Context context, BillingListener purchasesListener) {
        this.pendingPurchasesConfig = pendingPurchasesConfig;
        this.context = context;
        this.purchasesListener = purchasesListener;
    }

    public void connect(BillingStateCallback callback) {
        callback.onSetupFinished(new BillingResponse(BillingResponse.OK));
    }

    public void endConnection() {
    }

    public void queryProductDetails(ProductQuery query, ProductDetailsListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (Product product : query.products) {
            for (ProductDetails details : products) {
                if (details.productId.equals(product.productId) && details.productType.equals(product.productType)) {
                    found.add(details);
                }
            }
        }
        listener.showProductDetails(new BillingResponse(BillingResponse.OK), found);
    }

    public BillingResponse launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase = nextPurchase;
        nextPurchase = null;
        String productId = params.productDetailsParamsList.get(0).details.productId;
        if (purchase == null || !productId.equals(purchase.originalJson.optString("productId"))) {
            purchasesListener.configure(new BillingResponse(BillingResponse.USER_CANCELED), null);
        } else {
            ownedPurchases.add(purchase);
            purchasesListener.configure(new BillingResponse(BillingResponse.OK), Collections.singletonList(purchase));
        }
        return new BillingResponse(BillingResponse.OK);
    }

    public void acknowledge(AcknowledgeParams params, AcknowledgeListener listener) {
        for (Purchase purchase : ownedPurchases) {
            if (params.purchaseToken.equals(purchase.originalJson.optString("purchaseToken"))) {
                purchase.acknowledged = true;
                listener.updateRestorePreferences(new BillingResponse(BillingResponse.OK));
                return;
            }
        }
        listener.updateRestorePreferences(new BillingResponse(BillingResponse.ERROR));
    }

    // The store sells one-time products only, so only "inapp" has owned purchases.
    public void queryPurchases(String productType, PurchasesQueryListener listener) {
        List<Purchase> found = "inapp".equals(productType) ? new ArrayList<>(ownedPurchases) : new ArrayList<>();
        listener.onPurchasesQueried(new BillingResponse(BillingResponse.OK), found);
    }
}
