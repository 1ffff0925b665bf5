// Stand-in for Google Play Billing's PurchasesResponseListener, under a readable name.
package billing;

import java.util.List;

public interface PurchasesQueryListener {
    void onPurchasesQueried(BillingResponse billingResponse, List purchases);
}
