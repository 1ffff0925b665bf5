/*
 * Reacts to billing connection events for the subscribe screen. When setup reports response code
 * 0, it asks the activity's billing client for details of a single in-app product and sends the
 * answer to a PurchaseResultListener. When the connection drops, it ends and restarts the
 * connection on the same client. Both paths read the activity's billingClient field, so that field
 * must be set before either callback fires.
 */
package app.billing;

import billing.BillingConnection;
import billing.BillingResponse;
import billing.BillingStateCallback;
import billing.Product;
import billing.ProductQuery;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSubscribeActivity;

public final class BillingSetupListener implements BillingStateCallback {
    public final WaterfallSubscribeActivity activity;

    public BillingSetupListener(WaterfallSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetupFinished(BillingResponse billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Any non-zero response code is ignored, so a failed setup leaves the screen without
        // product details and shows no error from this method.
        if (billingResult.responseCode == 0) {
            WaterfallSubscribeActivity waterfallSubscribeActivity = this.activity;
            waterfallSubscribeActivity.getClass();
            ProductQuery.Builder paramsBuilder = new ProductQuery.Builder();
            Product[] products = new Product[1];
            Product.Builder productBuilder = new Product.Builder();
            productBuilder.productId = "all_features";
            productBuilder.productType = "inapp";
            products[0] = new Product(productBuilder);
            List<Product> productList = new ArrayList<>(Arrays.asList(products));
            // The list holds exactly the one product built above, so it passes; the check enforces
            // the query's rule of a non-empty list.
            if (productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            // Distinct product types are collected, skipping play_pass_subs. For example, one
            // inapp product gives a set of size 1, which passes, while mixing inapp with another
            // type would give 2 and throw.
            HashSet productTypes = new HashSet<>();
            for (Product product : productList) {
                if (!"play_pass_subs".equals(product.productType)) {
                    productTypes.add(product.productType);
                }
            }
            if (productTypes.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            paramsBuilder.products = Collections.unmodifiableList(new ArrayList<>(productList));
            ProductQuery queryParams = new ProductQuery(paramsBuilder);
            BillingConnection billingClient = waterfallSubscribeActivity.billingClient;
            Intrinsics.checkNotNull(billingClient);
            billingClient.queryProductDetails(queryParams, new PurchaseResultListener(waterfallSubscribeActivity));
        }
    }

    @Override
    public void onDisconnected() {
        WaterfallSubscribeActivity waterfallSubscribeActivity = this.activity;
        BillingConnection billingClient = waterfallSubscribeActivity.billingClient;
        Intrinsics.checkNotNull(billingClient);
        billingClient.endConnection();
        BillingConnection reconnectClient = waterfallSubscribeActivity.billingClient;
        Intrinsics.checkNotNull(reconnectClient);
        // A fresh BillingSetupListener is registered, so a successful reconnect repeats the
        // product query above.
        reconnectClient.connect(new BillingSetupListener(waterfallSubscribeActivity));
    }
}
