// Stand-in for Google Play Billing's BillingFlowParams, under a readable name.
package billing;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    public boolean hasPackageName;
    public String obfuscatedAccountId;
    public String obfuscatedProfileId;
    public SubscriptionUpdateParams subscriptionUpdateParams;
    public ArrayList skuDetailsList;
    public boolean vrPurchaseFlow;
    public List<ProductParams> productDetailsParamsList;
}
