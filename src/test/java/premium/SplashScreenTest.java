/*
 * Checks the launch screen. It starts an in-app update screen for a result, then its timer
 * restores saved face positions, looks for owned purchases and opens either the subscribe screen
 * or the picker. launch() plays the host's part: it checks the update request and feeds back a
 * chosen result. It then advances the main looper 5 s so the timer fires, and returns whatever the
 * splash started. Shop.empty() runs first so purchases from another test don't carry over.
 */
package premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import billing.BillingConnection;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSelectWatchBGActivity;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSplashActivity;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSubscribeActivity;
import inappupdate.updateimmediate.updateflexible.InAppUpdate;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    private WaterfallSplashActivity splash;

    @Before
    public void setUp() {
        Shop.empty();
    }

    // Launches the splash and answers its update check; returns the screen the timer opens.
    private Intent launch(int updateResult, Intent updateData) {
        splash = Robolectric.buildActivity(WaterfallSplashActivity.class).setup().get();
        ShadowActivity.IntentForResult update = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(InAppUpdate.class.getName(), update.intent.getComponent().getClassName());
        // The update request must use request code 123 and pass extra "key" as 0.
        assertEquals(123, update.requestCode);
        assertEquals(0, update.intent.getIntExtra("key", -1));
        // Drops the update intent so the next getNextStartedActivity returns what the timer opens.
        shadowOf(splash).clearNextStartedActivities();
        shadowOf(splash).receiveResult(update.intent, updateResult, updateData);
        // Advances the looper's clock 5000 ms so the splash timer fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void launchRestoresPositionsAndSendsBuyerToSubscribe() {
        // The *_last_pos values are expected to be copied into the current selected_*_pos keys at
        // launch.
        Shop.prefs().putInt("selected_digital_last_pos", 2);
        Shop.prefs().putInt("selected_analog_last_pos", 3);
        // With no purchase and nothing stored, the timer opens the subscribe screen tagged FROM
        // "Splash".
        Intent next = launch(Activity.RESULT_OK, null);
        assertEquals(2, Shop.prefs().getInt("selected_digital_pos", 0));
        assertEquals(3, Shop.prefs().getInt("selected_analog_pos", 0));
        assertEquals(WaterfallSubscribeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Splash", next.getStringExtra("FROM"));
        assertFalse(Shop.premium());
    }

    @Test
    public void ownedPurchaseAtLaunchStoresPremiumAndOpensPicker() throws Exception {
        // An owned purchase found at launch stores premium even though the update was cancelled.
        BillingConnection.ownedPurchases.add(Shop.purchase());
        Intent next = launch(Activity.RESULT_CANCELED, null);
        assertTrue(Shop.premium());
        assertEquals(WaterfallSelectWatchBGActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void launchWithoutPurchaseKeepsStoredPremium() {
        // Stored premium alone routes to the picker, and finding no purchase at launch does not
        // clear it.
        Shop.prefs().setPurchased(true);
        Intent next = launch(Activity.RESULT_OK, null);
        assertTrue(Shop.prefs().isSubscribed());
        assertEquals(WaterfallSelectWatchBGActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void updateResult123456FinishesSplashAndOpensNothing() {
        // Result data carrying from = 123456 makes the splash finish without starting anything, so
        // launch returns null.
        assertNull(launch(Activity.RESULT_CANCELED, new Intent().putExtra("from", 123456)));
        assertTrue(splash.isFinishing());
    }
}
