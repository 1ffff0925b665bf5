/*
 * Helpers shared by the premium tests. empty() resets the static product, owned-purchase and
 * next-purchase state that BillingConnection keeps across tests, and offer() and purchase() fill
 * it from JSON. The remaining helpers open the subscribe screen, drain the main looper and read
 * premium status. Because that state is static, each test class calls empty() in its @Before.
 */
package premium;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import billing.BillingConnection;
import billing.ProductDetails;
import billing.Purchase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import settings.WaterfallPreferences;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSubscribeActivity;

/** The billing stand-in's store, emptied before each test, and what the tests put in it. */
final class Shop {
    static void empty() {
        BillingConnection.products.clear();
        BillingConnection.ownedPurchases.clear();
        // Left null, no purchase is queued, which the cancelled-buy test relies on.
        BillingConnection.nextPurchase = null;
    }

    static void offer() throws Exception {
        // One in-app product whose formattedPrice the subscribe screen shows as its price text.
        BillingConnection.products.add(new ProductDetails("{\"productId\":\"all_features\",\"type\":\"inapp\","
                + "\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"$1.99\"}}"));
    }

    static Purchase purchase() throws Exception {
        return new Purchase("{\"productId\":\"all_features\",\"purchaseToken\":\"t\",\"purchaseState\":1}");
    }

    static WaterfallPreferences prefs() {
        return new WaterfallPreferences(RuntimeEnvironment.getApplication());
    }

    static WaterfallSubscribeActivity subscribe(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaterfallSubscribeActivity.class).putExtra("FROM", from);
        return Robolectric.buildActivity(WaterfallSubscribeActivity.class, intent).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Premium needs both the subscribed flag and Premium stored as 1; either one alone counts as
     * not premium.
     */
    static boolean premium() {
        return prefs().isSubscribed() && prefs().getInt("Premium", 0) == 1;
    }
}
