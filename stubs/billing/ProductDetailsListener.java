// Stand-in for Google Play Billing's ProductDetailsResponseListener, under a readable name.
package billing;

import java.util.List;

public interface ProductDetailsListener {
    void showProductDetails(BillingResponse billingResponse, List productDetails);
}
