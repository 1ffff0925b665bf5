/*
 * Premium screen whose onCreate inflates the binding and wires the four buttons to
 * SubscribeClickListener codes 0 close, 1 restore, 2 buy and 3 promotion code. It then installs
 * the back handling and, as the last step, starts a billing connection. Purchase updates from that
 * connection go to a PurchaseResultListener and its setup result goes to a BillingSetupListener.
 * The context, preferences and main-looper handler fields are set before the connection starts.
 */
package gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import app.billing.BillingSetupListener;
import app.billing.PurchaseResultListener;
import app.billing.SubscribeClickListener;

import billing.BillingConnection;
import billing.PendingPurchasesConfig;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import settings.WaterfallPreferences;

import viewbinding.SubscribeBinding;

/** Premium screen: buy, restore or enter a promotion code. */
public final class WaterfallSubscribeActivity extends AppCompatActivity {
    public static final int defaultIndex = 0;

    public WaterfallSubscribeActivity context;
    public BillingConnection billingClient;
    public WaterfallPreferences waterfallPreferenceBilling;
    public SubscribeBinding binding;
    public final ArrayList productDetailsList = new ArrayList<>();
    public Handler handler;

    /**
     * Short snackbar anchored on any view of the screen; BillingConnectionListener calls it with
     * the root view when setup fails.
     */
    public static void showMessage(View anchor, String message) {
        Snackbar.make(anchor, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SubscribeBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        // Set only here, so the field stays null until onCreate has run.
        context = this;
        waterfallPreferenceBilling = new WaterfallPreferences(this);
        handler = new Handler(Looper.getMainLooper());
        binding.closeButton.setOnClickListener(new SubscribeClickListener(this, 0));
        binding.restoreButton.setOnClickListener(new SubscribeClickListener(this, 1));
        binding.buyButton.setOnClickListener(new SubscribeClickListener(this, 2));
        binding.promoButton.setOnClickListener(new SubscribeClickListener(this, 3));
        // Leaving the screen: opened from the splash, it goes on to the picker.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Only an intent whose FROM extra equals "Splash" goes on to the picker; for any
                // other caller the screen just finishes and returns to the screen below it.
                if ("Splash".equals(getIntent().getStringExtra("FROM"))) {
                    startActivity(new Intent(WaterfallSubscribeActivity.this, WaterfallSelectWatchBGActivity.class));
                }
                finish();
            }
        });
        // Purchase updates arrive at this PurchaseResultListener, separately from the setup
        // result, which goes to the listener passed to connect.
        billingClient = new BillingConnection(new PendingPurchasesConfig(true), this, new PurchaseResultListener(this));
        billingClient.connect(new BillingSetupListener(this));
    }
}
