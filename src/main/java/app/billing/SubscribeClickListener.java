/*
 * Dispatches clicks on the subscribe screen by the action code given at construction. Code 0 goes
 * back. Code 1 creates a billing connection and connects it with a BillingConnectionListener. Code
 * 2 builds and validates purchase-flow parameters for the first stored product and launches the
 * billing flow. Any other code opens a PromoCodeDialog given a BillingSetupListener. The purchase
 * action depends on productDetailsList having been filled beforehand, and it creates the
 * activity's billingClient itself if none exists yet.
 */
package app.billing;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import billing.BillingConnection;
import billing.BillingFlowParams;
import billing.PendingPurchasesConfig;
import billing.ProductDetails;
import billing.ProductParams;
import billing.SubscriptionUpdateParams;

import dialogs.PromoCodeDialog;

import app.executor.JsonTypeAdapter;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSubscribeActivity;

public final class SubscribeClickListener implements View.OnClickListener {
    /**
     * Selects which branch onClick runs; codes other than 0, 1 and 2 fall to the promo dialog.
     */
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
                Intrinsics.checkNotNullParameter(waterfallSubscribeActivity, "this$0");
                waterfallSubscribeActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1: {
                waterfallSubscribeActivity = this.activity;
                Intrinsics.checkNotNullParameter(waterfallSubscribeActivity, "this$0");
                WaterfallSubscribeActivity context = waterfallSubscribeActivity.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                // Pending purchases for one-time products are enabled, which the check below
                // requires; passing false would make it throw.
                PendingPurchasesConfig pendingPurchasesParams = new PendingPurchasesConfig(true);
                JsonTypeAdapter purchasesListener = new JsonTypeAdapter(8);
                if (!pendingPurchasesParams.oneTimeProductsEnabled) {
                    throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
                }
                // This client is local and handed to BillingConnectionListener; this method does
                // not store it in the activity's billingClient field.
                BillingConnection billingClient = new BillingConnection(pendingPurchasesParams, context, purchasesListener);
                billingClient.connect(new BillingConnectionListener(waterfallSubscribeActivity, billingClient));
                return;
            }
            case 2: {
                waterfallSubscribeActivity = this.activity;
                Intrinsics.checkNotNullParameter(waterfallSubscribeActivity, "this$0");
                ArrayList productDetailsList = waterfallSubscribeActivity.productDetailsList;
                // An empty productDetailsList means no product details are stored, so a toast is
                // shown instead of starting a purchase.
                if (productDetailsList.size() > 0) {
                    ProductParams[] paramsArray = new ProductParams[1];
                    ProductParams.Builder paramsBuilder = new ProductParams.Builder();
                    // Only the first stored product is bought, so the flow carries exactly one
                    // ProductParams.
                    ProductDetails productDetails = (ProductDetails) productDetailsList.get(0);
                    paramsBuilder.details = productDetails;
                    // The offer token is copied only when a one-time offer with a non-null token
                    // exists; otherwise offerToken stays unset in the builder.
                    if (productDetails.getOneTimeOffer() != null) {
                        productDetails.getOneTimeOffer().getClass();
                        String offerToken = productDetails.getOneTimeOffer().offerToken;
                        if (offerToken != null) {
                            paramsBuilder.offerToken = offerToken;
                        }
                    }
                    Object builderDetails = paramsBuilder.details;
                    if ((ProductDetails) builderDetails == null) {
                        throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                    }
                    // Products with subscription offers need an offer token; a product without
                    // subscription offers passes with or without one.
                    if (((ProductDetails) builderDetails).subscriptionOffers != null && (String) paramsBuilder.offerToken == null) {
                        throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                    }
                    paramsArray[0] = new ProductParams(paramsBuilder);
                    List<ProductParams> paramsCollection = Arrays.asList(paramsArray);
                    ArrayList paramsList = new ArrayList<>(paramsCollection);
                    boolean hasParams = !paramsList.isEmpty();
                    if (!hasParams) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    ProductParams firstParams = (ProductParams) paramsList.get(0);
                    // Index 0 is only null-checked; each later entry must share the first entry's
                    // product type unless it is play_pass_subs. With the single entry built here,
                    // the loop runs once.
                    for (int index = 0; index < paramsList.size(); index++) {
                        ProductParams params = (ProductParams) paramsList.get(index);
                        if (params == null) {
                            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                        }
                        if (index != 0) {
                            ProductDetails details = params.details;
                            if (!details.productType.equals(firstParams.details.productType) && !details.productType.equals("play_pass_subs")) {
                                throw new IllegalArgumentException("All products should have same ProductType.");
                            }
                        }
                    }
                    String packageName = firstParams.details.json.optString("packageName");
                    // Package names are compared against the first entry's JSON packageName,
                    // skipping the check when either side is play_pass_subs; the first entry
                    // compares with itself and passes.
                    for (ProductParams params : (ArrayList<ProductParams>) paramsList) {
                        if (!firstParams.details.productType.equals("play_pass_subs") && !params.details.productType.equals("play_pass_subs")
                                && !packageName.equals(params.details.json.optString("packageName"))) {
                            throw new IllegalArgumentException("All products must have the same package name.");
                        }
                    }
                    BillingFlowParams flowParams = new BillingFlowParams();
                    // hasPackageName is true only when the first product's JSON has a non-empty
                    // packageName.
                    flowParams.hasPackageName = hasParams && !((ProductParams) paramsList.get(0)).details.json.optString("packageName").isEmpty();
                    flowParams.obfuscatedAccountId = null;
                    flowParams.obfuscatedProfileId = null;
                    // Both inputs are null, so TextUtils.isEmpty returns true for each. The flag
                    // is therefore 0 and hasExternalTransactionId is false, so the conflict check
                    // below does not throw.
                    int hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                    boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
                    if (hasOldPurchase != 0 && hasExternalTransactionId) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }
                    // No subscription replacement is requested: there is no old token, replacement
                    // mode is 0 and there is no external transaction id.
                    SubscriptionUpdateParams updateParams = new SubscriptionUpdateParams();
                    updateParams.oldPurchaseToken = null;
                    updateParams.replacementMode = 0;
                    updateParams.externalTransactionId = null;
                    flowParams.subscriptionUpdateParams = updateParams;
                    flowParams.skuDetailsList = new ArrayList<>();
                    flowParams.vrPurchaseFlow = false;
                    // The params list is copied and wrapped as unmodifiable, so later changes to
                    // paramsList do not affect the flow parameters.
                    flowParams.productDetailsParamsList = Collections.unmodifiableList(new ArrayList<>(paramsList));
                    // A missing client is created here with the activity as context, so the
                    // purchase can launch even if no earlier step set billingClient; it is not
                    // connected in this branch.
                    if (waterfallSubscribeActivity.billingClient == null) {
                        PendingPurchasesConfig pendingPurchasesParams = new PendingPurchasesConfig(true);
                        JsonTypeAdapter purchasesListener = new JsonTypeAdapter(9);
                        if (!pendingPurchasesParams.oneTimeProductsEnabled) {
                            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
                        }
                        waterfallSubscribeActivity.billingClient = new BillingConnection(pendingPurchasesParams, waterfallSubscribeActivity, purchasesListener);
                    }
                    BillingConnection billingClient = waterfallSubscribeActivity.billingClient;
                    Intrinsics.checkNotNull(billingClient);
                    WaterfallSubscribeActivity context = waterfallSubscribeActivity.context;
                    if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    // The flow is launched with the activity's context field, which must be
                    // initialised or the access throws.
                    billingClient.launchBillingFlow(context, flowParams);
                } else {
                    Toast.makeText(waterfallSubscribeActivity, "Something want wrong...", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default:
                waterfallSubscribeActivity = this.activity;
                Intrinsics.checkNotNullParameter(waterfallSubscribeActivity, "this$0");
                // The dialog is given a new BillingSetupListener bound to this activity.
                new PromoCodeDialog(waterfallSubscribeActivity, new BillingSetupListener(waterfallSubscribeActivity)).dialog.show();
                return;
        }
    }
}
