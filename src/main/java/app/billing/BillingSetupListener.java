package app.billing;

import com.google.android.gms.internal.ads.v60;

import i8.s1_2;

import java.util.Arrays;
import java.util.HashSet;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSubscribeActivity;

public final class BillingSetupListener implements j3.c_2 {
    public final WaterfallSubscribeActivity activity;

    public BillingSetupListener(WaterfallSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(j3.h_2 billingResult) {
        d7.n_2.j(billingResult, "billingResult");
        if (billingResult.b == 0) {
            WaterfallSubscribeActivity waterfallSubscribeActivity = this.activity;
            waterfallSubscribeActivity.getClass();
            c8.e_2 paramsBuilder = new c8.e_2((a0.f_2) null);
            j3.o_2[] products = new j3.o_2[1];
            v60 productBuilder = new v60(0);
            productBuilder.q = "all_features";
            productBuilder.r = "inapp";
            products[0] = new j3.o_2(productBuilder);
            s1_2 productList = new s1_2(Arrays.asList(products));
            if (productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            HashSet productTypes = new HashSet<>();
            for (j3.o_2 product : (Iterable<j3.o_2>) productList) {
                if (!"play_pass_subs".equals(product.b)) {
                    productTypes.add(product.b);
                }
            }
            if (productTypes.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            paramsBuilder.r = com.google.android.gms.internal.play_billing.e_2.p(productList);
            a9.c_2 queryParams = new a9.c_2(paramsBuilder);
            j3.b_2 billingClient = waterfallSubscribeActivity.billingClient;
            d7.n_2.g(billingClient);
            billingClient.i0(queryParams, new PurchaseResultListener(waterfallSubscribeActivity));
        }
    }

    @Override
    public void b() {
        WaterfallSubscribeActivity waterfallSubscribeActivity = this.activity;
        j3.b_2 billingClient = waterfallSubscribeActivity.billingClient;
        d7.n_2.g(billingClient);
        billingClient.f0();
        j3.b_2 reconnectClient = waterfallSubscribeActivity.billingClient;
        d7.n_2.g(reconnectClient);
        reconnectClient.j0(new BillingSetupListener(waterfallSubscribeActivity));
    }
}
