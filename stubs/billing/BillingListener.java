// Stand-in for Google Play Billing's purchases-updated listener, under a readable name.
package billing;

import java.util.List;

public interface BillingListener {
    void configure(BillingResponse billingResponse, List purchases);
}
