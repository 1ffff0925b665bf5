// Stand-in for Google Play Billing's ProductDetails, under a readable name: read from the store's JSON.
package billing;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ProductDetails {
    public final JSONObject json;
    /**
     * The id and type are public fields in this stub, unlike Play Billing's ProductDetails, which
     * exposes them only through getters such as getProductId() and getProductType().
     */
    public final String productId;
    public final String productType;
    // Offers of a subscription; null for a one-time product.
    public final List<JSONObject> subscriptionOffers;
    private final OneTimeOffer oneTimeOffer;

    public ProductDetails(String json) throws JSONException {
        this.json = new JSONObject(json);
        this.productId = this.json.getString("productId");
        this.productType = this.json.getString("type");
        JSONArray offers = this.json.optJSONArray("subscriptionOfferDetails");
        this.subscriptionOffers = offers == null ? null : new ArrayList<>();
        for (int i = 0; offers != null && i < offers.length(); i++) {
            subscriptionOffers.add(offers.getJSONObject(i));
        }
        JSONObject offer = this.json.optJSONObject("oneTimePurchaseOfferDetails");
        this.oneTimeOffer = offer == null ? null
                : new OneTimeOffer(offer.getString("formattedPrice"), offer.optString("offerIdToken", null));
    }

    public OneTimeOffer getOneTimeOffer() {
        return oneTimeOffer;
    }
}
