package app.billing;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.internal.ads.ci0;

import app.executor.JsonTypeAdapter;
import i8.s1_2;

import java.util.ArrayList;
import java.util.Arrays;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSubscribeActivity;

public final class SubscribeClickListener implements View.OnClickListener {
    public final int action;
    public final WaterfallSubscribeActivity activity;

    public SubscribeClickListener(WaterfallSubscribeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        WaterfallSubscribeActivity waterfallSubscribeActivity;
        switch (this.action) {
            case 0:
                waterfallSubscribeActivity = this.activity;
                d7.n_2.j(waterfallSubscribeActivity, "this$0");
                waterfallSubscribeActivity.k().b();
                return;
            case 1: {
                waterfallSubscribeActivity = this.activity;
                d7.n_2.j(waterfallSubscribeActivity, "this$0");
                WaterfallSubscribeActivity context = waterfallSubscribeActivity.context;
                if (context == null) {
                    d7.n_2.J("context");
                    throw null;
                }
                j3.i_2 pendingPurchasesParams = new j3.i_2(false);
                JsonTypeAdapter purchasesListener = new JsonTypeAdapter(8);
                if (!pendingPurchasesParams.a) {
                    throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
                }
                j3.b_2 billingClient = new j3.b_2(pendingPurchasesParams, context, purchasesListener);
                waterfallSubscribeActivity.billingClient = billingClient;
                billingClient.j0(new BillingConnectionListener(waterfallSubscribeActivity, billingClient));
                return;
            }
            case 2: {
                waterfallSubscribeActivity = this.activity;
                d7.n_2.j(waterfallSubscribeActivity, "this$0");
                ArrayList productDetailsList = waterfallSubscribeActivity.productDetailsList;
                if (productDetailsList.size() > 0) {
                    j3.e_2[] paramsArray = new j3.e_2[1];
                    q2.l_2 paramsBuilder = new q2.l_2((ci0) null);
                    j3.l_2 productDetails = (j3.l_2) productDetailsList.get(0);
                    paramsBuilder.r = productDetails;
                    if (productDetails.a() != null) {
                        productDetails.a().getClass();
                        String offerToken = productDetails.a().b;
                        if (offerToken != null) {
                            paramsBuilder.s = offerToken;
                        }
                    }
                    Object builderDetails = paramsBuilder.r;
                    if ((j3.l_2) builderDetails == null) {
                        throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                    }
                    if (((j3.l_2) builderDetails).h != null && (String) paramsBuilder.s == null) {
                        throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                    }
                    paramsArray[0] = new j3.e_2(paramsBuilder);
                    s1_2 paramsCollection = new s1_2(Arrays.asList(paramsArray));
                    ArrayList paramsList = new ArrayList<>(paramsCollection);
                    boolean hasParams = !paramsList.isEmpty();
                    if (!hasParams) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    j3.e_2 firstParams = (j3.e_2) paramsList.get(0);
                    for (int index = 0; index < paramsList.size(); index++) {
                        j3.e_2 params = (j3.e_2) paramsList.get(index);
                        if (params == null) {
                            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                        }
                        if (index != 0) {
                            j3.l_2 details = params.a;
                            if (!details.d.equals(firstParams.a.d) && !details.d.equals("play_pass_subs")) {
                                throw new IllegalArgumentException("All products should have same ProductType.");
                            }
                        }
                    }
                    String packageName = firstParams.a.b.optString("packageName");
                    for (j3.e_2 params : (ArrayList<j3.e_2>) paramsList) {
                        if (!firstParams.a.d.equals("play_pass_subs") && !params.a.d.equals("play_pass_subs")
                                && !packageName.equals(params.a.b.optString("packageName"))) {
                            throw new IllegalArgumentException("All products must have the same package name.");
                        }
                    }
                    j3.g_2 flowParams = new j3.g_2(0);
                    flowParams.d = hasParams && !((j3.e_2) paramsList.get(0)).a.b.optString("packageName").isEmpty();
                    flowParams.b = null;
                    flowParams.c = null;
                    int hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                    boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
                    if (hasOldPurchase != 0 && hasExternalTransactionId) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }
                    i0.c_2 updateParams = new i0.c_2(0);
                    updateParams.r = null;
                    updateParams.q = 0;
                    updateParams.s = null;
                    flowParams.f = updateParams;
                    flowParams.h = new ArrayList<>();
                    flowParams.e = false;
                    flowParams.g = com.google.android.gms.internal.play_billing.e_2.p(paramsList);
                    if (waterfallSubscribeActivity.billingClient == null) {
                        j3.i_2 pendingPurchasesParams = new j3.i_2(false);
                        JsonTypeAdapter purchasesListener = new JsonTypeAdapter(9);
                        if (!pendingPurchasesParams.a) {
                            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
                        }
                        waterfallSubscribeActivity.billingClient = new j3.b_2(pendingPurchasesParams, waterfallSubscribeActivity, purchasesListener);
                    }
                    j3.b_2 billingClient = waterfallSubscribeActivity.billingClient;
                    d7.n_2.g(billingClient);
                    WaterfallSubscribeActivity context = waterfallSubscribeActivity.context;
                    if (context == null) {
                        d7.n_2.J("context");
                        throw null;
                    }
                    billingClient.h0(context, flowParams);
                } else {
                    com.bumptech.glide.c_2.w(waterfallSubscribeActivity, "Something want wrong...");
                }
                return;
            }
            default:
                waterfallSubscribeActivity = this.activity;
                d7.n_2.j(waterfallSubscribeActivity, "this$0");
                ((Dialog) new s.f_2(waterfallSubscribeActivity, new BillingSetupListener(waterfallSubscribeActivity)).t).show();
                return;
        }
    }
}
