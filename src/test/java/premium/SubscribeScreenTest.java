/*
 * Drives the subscribe screen against the product and purchase state Shop sets up, covering price
 * display, buy, restore, promo codes and leaving. Where the screen goes on leaving depends on
 * FROM. From "Splash" it starts the picker as it finishes; with no FROM it just finishes, and
 * assertLeftFor checks both outcomes. Results show up as a snackbar, a toast or the promo dialog's
 * error text. The helpers therefore drain the main looper before reading them.
 */
package premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.settings.WaterfallClickListener;

import billing.BillingConnection;
import billing.Purchase;

import dialogs.PromoCodeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.R;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSelectWatchBGActivity;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSubscribeActivity;

@RunWith(RobolectricTestRunner.class)
public class SubscribeScreenTest {
    @Before
    public void setUp() {
        Shop.empty();
    }

    /**
     * Drains the main looper so the snackbar posted by the click exists, then reads its text view
     * by the Material library's id.
     */
    private static String snackbar(WaterfallSubscribeActivity activity) {
        Shop.idle();
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    private static void assertLeftFor(WaterfallSubscribeActivity activity, Class<?> next) {
        Shop.idle();
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        // A null next means finishing starts nothing; both sides map to class names so null
        // matches null.
        assertEquals(next == null ? null : next.getName(), started == null ? null : started.getComponent().getClassName());
    }

    @Test
    public void openQueriesProductAndShowsPrice() throws Exception {
        Shop.offer();
        WaterfallSubscribeActivity activity = Shop.subscribe(null);
        assertEquals("$1.99", activity.binding.priceText.getText().toString());
        // The screen's product list holds exactly the one offered product.
        assertEquals(1, activity.productDetailsList.size());
    }

    @Test
    public void buyWithoutProductShowsError() {
        WaterfallSubscribeActivity activity = Shop.subscribe(null);
        // With no product the price stays empty and buying only shows an error toast.
        assertEquals("", activity.binding.priceText.getText().toString());
        activity.binding.buyButton.performClick();
        assertEquals("Something want wrong...", ShadowToast.getTextOfLatestToast());
        assertFalse(Shop.premium());
    }

    @Test
    public void buyAfterRestoreAcknowledgesPurchaseAndStoresPremium() throws Exception {
        Shop.offer();
        Purchase purchase = Shop.purchase();
        // Queues the purchase that the next buy returns.
        BillingConnection.nextPurchase = purchase;
        WaterfallSubscribeActivity activity = Shop.subscribe("Splash");
        // Restore runs first with nothing owned; the later buy still acknowledges the purchase,
        // stores premium and, opened from Splash, leaves for the picker.
        activity.binding.restoreButton.performClick();
        activity.binding.buyButton.performClick();
        assertTrue(purchase.acknowledged);
        assertTrue(Shop.premium());
        assertLeftFor(activity, WaterfallSelectWatchBGActivity.class);
    }

    @Test
    public void cancelledBuyStoresNothing() throws Exception {
        Shop.offer();
        WaterfallSubscribeActivity activity = Shop.subscribe(null);
        // With no queued purchase the buy ends without storing anything, and the screen stays
        // open.
        activity.binding.buyButton.performClick();
        Shop.idle();
        assertFalse(Shop.prefs().isSubscribed());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void restoreWithoutPurchaseClearsPremium() {
        Shop.prefs().setPurchased(true);
        Shop.prefs().setPurchaseState(1);
        WaterfallSubscribeActivity activity = Shop.subscribe(null);
        activity.binding.restoreButton.performClick();
        assertEquals("Oops, No purchase found.", snackbar(activity));
        // Restore with nothing owned clears both flags; the Premium read defaults to 1, so 0 must
        // actually be stored.
        assertFalse(Shop.prefs().isSubscribed());
        assertEquals(0, Shop.prefs().getInt("Premium", 1));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void restoreWithOwnedPurchaseStoresPremiumAndLeaves() throws Exception {
        BillingConnection.ownedPurchases.add(Shop.purchase());
        WaterfallSubscribeActivity activity = Shop.subscribe(null);
        activity.binding.restoreButton.performClick();
        assertEquals("Successfully restored", snackbar(activity));
        assertTrue(Shop.premium());
        // An owned purchase restores premium, and with FROM null the screen finishes without
        // starting anything.
        assertLeftFor(activity, null);
    }

    private static PromoCodeDialog openPromo(WaterfallSubscribeActivity activity) {
        activity.binding.promoButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View apply = dialog.findViewById(R.id.applyButton);
        // The dialog object is reached through the apply button's click listener, whose context
        // field holds the PromoCodeDialog.
        return (PromoCodeDialog) ((WaterfallClickListener) shadowOf(apply).getOnClickListener()).context;
    }

    @Test
    public void wrongOrEmptyPromoCodeIsRefused() {
        WaterfallSubscribeActivity activity = Shop.subscribe(null);
        PromoCodeDialog promo = openPromo(activity);
        // No expected code is set, so every entry is refused.
        assertNull(promo.promoCode);
        // Empty and non-matching codes both show the error text, disable apply and toast. Setting
        // new text re-enables apply and hides the error, as each pass's first two asserts show.
        for (String code : new String[] {"", "FREE"}) {
            promo.binding.codeInput.setText(code);
            assertTrue(promo.binding.applyButton.isEnabled());
            assertEquals(View.GONE, promo.binding.errorText.getVisibility());
            promo.binding.applyButton.performClick();
            assertEquals(View.VISIBLE, promo.binding.errorText.getVisibility());
            assertFalse(promo.binding.applyButton.isEnabled());
            assertEquals("Enter valid promotion code", ShadowToast.getTextOfLatestToast());
        }
        // A refused code leaves the dialog open.
        assertTrue(promo.dialog.isShowing());
        assertFalse(Shop.premium());
    }

    @Test
    public void rightPromoCodeActivatesPremiumAndLeaves() {
        WaterfallSubscribeActivity activity = Shop.subscribe("Splash");
        PromoCodeDialog promo = openPromo(activity);
        // Sets the expected code directly; matching input closes the dialog, toasts success,
        // stores premium and, since FROM is "Splash", leaves for the picker.
        promo.promoCode = "TEST-CODE";
        EditText input = promo.binding.codeInput;
        input.setText("TEST-CODE");
        promo.binding.applyButton.performClick();
        assertFalse(promo.dialog.isShowing());
        assertEquals("Premium Activated Successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(Shop.premium());
        assertLeftFor(activity, WaterfallSelectWatchBGActivity.class);
    }

    @Test
    public void closeAndBackLeaveScreen() {
        WaterfallSubscribeActivity plain = Shop.subscribe(null);
        // Close with no FROM finishes and starts nothing; back from a Splash-opened screen goes on
        // to the picker.
        plain.binding.closeButton.performClick();
        assertLeftFor(plain, null);
        WaterfallSubscribeActivity fromSplash = Shop.subscribe("Splash");
        fromSplash.getOnBackPressedDispatcher().onBackPressed();
        assertLeftFor(fromSplash, WaterfallSelectWatchBGActivity.class);
    }
}
