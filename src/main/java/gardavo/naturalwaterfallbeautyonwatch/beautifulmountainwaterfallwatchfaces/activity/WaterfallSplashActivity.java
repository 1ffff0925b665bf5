/*
 * Shows a splash screen that copies the last saved face positions into the current ones, launches
 * an in-app update screen for a result, initialises the shared application helper and starts a
 * five second SplashTimer. When the update screen returns, onActivityResult either sets up the
 * billing connection or finishes the splash. openNextScreen is static and takes the activity; it
 * sends subscribed users to the face picker and everyone else to the subscribe screen.
 */
package gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import appupdate.UpdateManagerFactory;

import billing.BillingConnection;
import billing.PendingPurchasesConfig;

import callbacks.BillingStateListener;
import callbacks.SplashTimer;

import com.google.nativetemplates.utils.BaseApplication;

import androidx.appcompat.app.AppCompatActivity;

import inappupdate.updateimmediate.updateflexible.InAppUpdate;

import app.executor.JsonTypeAdapter;

import settings.WaterfallPreferences;

import update.UpdateType;

public final class WaterfallSplashActivity extends AppCompatActivity {

    public static final int defaultIndex;

    /**
     * Multiplied by 1000 in onCreate, giving a 5000 ms timer.
     */
    public final long splashDelaySeconds = 5;

    public WaterfallPreferences prefs;

    static {
        defaultIndex = 0;
    }

    public static final void openNextScreen(WaterfallSplashActivity activity) {
        Intent intent;
        // A fresh WaterfallPreferences replaces the field before the subscription check; the
        // splash itself is not finished here.
        if ((activity.prefs = new WaterfallPreferences(activity)).isSubscribed()) {
            Log.e("MY__HOME", "----isss:----");
            intent = new Intent(activity, WaterfallSelectWatchBGActivity.class);
        } else {
            intent = new Intent(activity, WaterfallSubscribeActivity.class);
            intent.putExtra("FROM", "Splash");
        }
        activity.startActivity(intent);
    }

    public final void setupBilling() {
        PendingPurchasesConfig pendingPurchasesParams = new PendingPurchasesConfig(true);
        JsonTypeAdapter proxy = new JsonTypeAdapter(7);
        if (!pendingPurchasesParams.oneTimeProductsEnabled)
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");

        BillingConnection ClientParams = new BillingConnection(pendingPurchasesParams, this, proxy);
        ClientParams.connect(new BillingStateListener(ClientParams, this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("MY__HOME", "----onActivityResult:----");
        if (requestCode == 123) {
            // -1 is Activity.RESULT_OK. Billing starts on OK, on a missing intent, or when "from"
            // is not 123456, so only a non-OK result carrying "from" 123456 finishes the splash.
            if (resultCode == -1 || data == null || data.getIntExtra("from", 0) != 123456) {
                setupBilling();
            } else {
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("MY__HOME", "splash: ");
        UpdateManagerFactory.create(this);

        this.prefs = new WaterfallPreferences(this);
        // The saved last positions become the current selected_digital_pos and
        // selected_analog_pos, which the face picker reads in onResume.
        int lastDigPos = prefs.getInt("selected_digital_last_pos", 0);
        int lastAnaPos = prefs.getInt("selected_analog_last_pos", 0);
        prefs.putInt("selected_digital_pos", lastDigPos);
        prefs.putInt("selected_analog_pos", lastAnaPos);
        Intent intent = new Intent(this, InAppUpdate.class);
        intent.putExtra("key", UpdateType.FLEXIBLE);
        // Request code 123 is the one onActivityResult checks for.
        startActivityForResult(intent, 123);
        BaseApplication.Companion.init(this);

        long millisInFuture = this.splashDelaySeconds * 1000;
        new SplashTimer(this, millisInFuture).start();

    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

}
