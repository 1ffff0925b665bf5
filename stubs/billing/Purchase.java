// Stand-in for Google Play Billing's Purchase, under a readable name: the purchase's JSON as the store sends it.
package billing;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    public final JSONObject originalJson;
    public boolean acknowledged;

    public Purchase(String json) throws JSONException {
        this.originalJson = new JSONObject(json);
    }
}
