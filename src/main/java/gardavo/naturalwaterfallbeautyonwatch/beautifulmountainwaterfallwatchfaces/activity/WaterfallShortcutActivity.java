/*
 * Lets the user assign an action to each corner shortcut of the watch preview and switch the
 * shortcut feature on or off, using the shared layout with only its shortcut section shown.
 * onCreate reads the watch type, the corner positions and the toggle from preferences, fills four
 * dropdowns from one fixed array of action names and, for digital faces, reads a JSON asset to
 * decide which corners exist. Dropdown, switch and button events go to listener objects told apart
 * by integer codes. createShortcut packs the toggle and the four stored corner values into one
 * identifier string and hands it to WatchDataSender on a new thread.
 */
package gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity;

import adapters.ShortcutAdapter;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import wearable.WatchDataSender;

import com.google.android.gms.common.api.GoogleApiClient;

import androidx.appcompat.app.ActionBar;

import callbacks.DiscardChangesCallback;
import callbacks.ShortcutClickListener;
import callbacks.ShortcutDropdownClickListener;
import callbacks.ShortcutItemClickListener;

import java.nio.charset.StandardCharsets;


import com.google.nativetemplates.utils.NativeTemplateCallback;
import com.google.nativetemplates.utils.NativeTemplateUtils;

import dialogs.DialogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import org.json.JSONObject;

import com.google.android.gms.wearable.Wearable;

public final class WaterfallShortcutActivity extends WaterfallBaseActivity {
    public static final int defaultIndex = 0;
    /**
     * These fields index the action name array built in onCreate; onCreate replaces them with the
     * stored TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT and BOTTOM_RIGHT values, whose defaults are the same
     * 1 to 4.
     */
    public int topLeftPos = 1;
    public int topRightPos = 2;
    public int bottomLeftPos = 3;
    public int bottomRightPos = 4;
    /**
     * Used once per setting by onResume, which clears it first and then makes the switch and
     * toggle_button_status follow the subscription status.
     */
    public boolean pendingToggleUpdate = false;
    /**
     * Copy of "watch_type_digital" taken in onCreate; only digital faces read the JSON layout
     * asset.
     */
    public boolean watchDigital = false;
    /**
     * Comes from the asset's is_bottom value: true keeps the two left corners, false keeps the two
     * top corners.
     */
    public boolean isBottom = false;
    public WaterfallShortcutActivity context;


    public final void createShortcut(boolean toggleOn) {
        // The id is built from the stored preferences, not from the position fields, so only saved
        // corner choices go into it. With toggleOn true and the default corners it reads
        // "toggleShort_true_1_2_3_4".
        String shortcutId = "toggleShort_" + toggleOn + "_" + getPrefs().preferences.getInt("TOP_LEFT", 1) + "_" + getPrefs().preferences.getInt("TOP_RIGHT", 2) + "_" + getPrefs().preferences.getInt("BOTTOM_LEFT", 3) + "_" + getPrefs().preferences.getInt("BOTTOM_RIGHT", 4);
        // Each call builds a new GoogleApiClient with the Wearable API and passes it, with the id
        // and this activity, to WatchDataSender, which runs on its own thread rather than on the
        // main thread.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addApi(Wearable.API);
        GoogleApiClient client = builder.build();
        new Thread(new WatchDataSender(client, shortcutId, this)).start();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Any Throwable raised during setup, including checked ones from JSONObject, is caught and
        // rethrown unchanged, so a failure still ends the activity start.
        try {
            super.onCreate(savedInstanceState);
            setContentView(getBinding().root);
            NativeTemplateUtils.load(this, new NativeTemplateCallback(this, getBinding().nativeContainer, this, 1));
            // This is the opposite of the select screen's setup: only the shortcut section and its
            // toolbar are shown, and the action button and format switch are hidden.
            getBinding().shortcutContent.setVisibility(View.VISIBLE);
            getBinding().configContent.setVisibility(View.GONE);
            getBinding().selectContent.setVisibility(View.GONE);
            getBinding().actionButton.setVisibility(View.GONE);
            getBinding().configToolbar.setVisibility(View.GONE);
            getBinding().shortcutToolbar.setVisibility(View.VISIBLE);
            getBinding().selectToolbar.setVisibility(View.GONE);
            getBinding().formatSwitch.setVisibility(View.GONE);

            this.context = this;
            // The toolbar becomes the action bar with an up arrow, which onOptionsItemSelected
            // routes to onBackPressed.
            setSupportActionBar(getBinding().shortcutToolbar);
            if (getSupportActionBar() != null) {
                ActionBar actionBar = getSupportActionBar();
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            boolean digital = getPrefs().preferences.getBoolean("watch_type_digital", true);
            this.watchDigital = digital;


            // The "selected_url_list" extra is required: requireNonNull throws
            // NullPointerException if the launching intent did not supply it.
            updatePreview(Objects.requireNonNull(getIntent().getStringExtra("selected_url_list")));
            getIntent().getIntExtra("selected_pos", 0);
            getBinding().actionButton.setVisibility(View.INVISIBLE);
            if (this.watchDigital) {
                // assetFolder comes from the base activity. The file must hold is_bottom and
                // is_left keys, because JSONObject.get throws JSONException for a missing key.
                String jsonPath = assetFolder + "/waterfall_data.json";

                String jsonInString;
                try {
                    InputStream in = getAssets().open(jsonPath);
                    // The buffer is sized by available() and filled by a single read() call, then
                    // decoded as UTF-8.
                    byte[] bytes = new byte[in.available()];
                    in.read(bytes);
                    in.close();
                    jsonInString = new String(bytes, StandardCharsets.UTF_8);
                } catch (IOException e) {
                    // An IOException is printed and replaced by a NullPointerException, which the
                    // outer catch rethrows, so a missing asset still stops onCreate.
                    e.printStackTrace();
                    throw new NullPointerException();
                }
                JSONObject json = new JSONObject(jsonInString);
                // is_bottom is read through toString and parseBoolean, so a JSON true and the
                // string "true" in any letter case both count, and any other value means false.
                this.isBottom = Boolean.parseBoolean(json.get("is_bottom").toString());
                Boolean.parseBoolean(json.get("is_left").toString());

                // Digital faces get two corners: is_bottom true shows top-left and bottom-left,
                // false shows top-left and top-right, and bottom-right is hidden either way.
                if (this.isBottom) {
                    getBinding().topLeftContainer.setVisibility(View.VISIBLE);
                    getBinding().bottomLeftContainer.setVisibility(View.VISIBLE);
                    getBinding().topRightContainer.setVisibility(View.GONE);
                } else {
                    getBinding().topLeftContainer.setVisibility(View.VISIBLE);
                    getBinding().bottomLeftContainer.setVisibility(View.GONE);
                    getBinding().topRightContainer.setVisibility(View.VISIBLE);
                }

                getBinding().bottomRightContainer.setVisibility(View.GONE);

            } else {
                // Analog faces show all four corner dropdowns.
                getBinding().topLeftContainer.setVisibility(View.VISIBLE);
                getBinding().bottomLeftContainer.setVisibility(View.VISIBLE);
                getBinding().topRightContainer.setVisibility(View.VISIBLE);
                getBinding().bottomRightContainer.setVisibility(View.VISIBLE);
            }


            // The apply button and the switch share ShortcutClickListener and are told apart by
            // codes 0 and 1.
            getBinding().applyButton.setOnClickListener(new ShortcutClickListener(this, 0));

            boolean toggleVal = getPrefs().preferences.getBoolean("toggle_button_status", false);
            getBinding().shortcutSwitch.setChecked(toggleVal);
            // The switch, the disabled overlay and the preview's shortcut icons follow the one
            // stored toggle, default off; the overlay is visible only while the toggle is off.
            if (toggleVal) {
                getBinding().disabledOverlay.setVisibility(View.GONE);
                getBinding().watchPreview.setShortCutVisible(true);
            } else {
                getBinding().disabledOverlay.setVisibility(View.VISIBLE);
                getBinding().watchPreview.setShortCutVisible(false);
            }

            getBinding().shortcutSwitch.setOnClickListener(new ShortcutClickListener(this, 1));


            // Stored corner positions index this array, so valid values are 0 to 10, with 0
            // meaning "None"; one adapter over it feeds all four dropdowns.
            String[] actionNames = {"None", "Alarm", "Calendar", "Find.Phone", "Flash", "G.Maps", "G.Play", "Settings",
                    "Stopwatch", "Timer", "Translate"};
            ShortcutAdapter adapter = new ShortcutAdapter(this, actionNames);
            getBinding().topLeftDropdown.setAdapter(adapter);
            getBinding().topRightDropdown.setAdapter(adapter);
            getBinding().bottomLeftDropdown.setAdapter(adapter);
            getBinding().bottomRightDropdown.setAdapter(adapter);

            topLeftPos = getPrefs().preferences.getInt("TOP_LEFT", 1);
            getBinding().watchPreview.setTopLeft(WaterfallBaseActivity.shortcutAction(topLeftPos));
            // A position of 0 leaves the dropdown text untouched, and a stored value above 10
            // would throw ArrayIndexOutOfBoundsException here. Passing false to setText sets the
            // text without filtering, so no suggestion popup opens.
            if (topLeftPos > 0) {
                getBinding().topLeftDropdown.setText(actionNames[topLeftPos], false);
            }

            topRightPos = getPrefs().preferences.getInt("TOP_RIGHT", 2);
            getBinding().watchPreview.setTopRight(WaterfallBaseActivity.shortcutAction(topRightPos));
            if (topRightPos > 0) {
                getBinding().topRightDropdown.setText(actionNames[topRightPos], false);
            }

            bottomLeftPos = getPrefs().preferences.getInt("BOTTOM_LEFT", 3);
            getBinding().watchPreview.setBottomLeft(WaterfallBaseActivity.shortcutAction(bottomLeftPos));
            if (bottomLeftPos > 0) {
                getBinding().bottomLeftDropdown.setText(actionNames[bottomLeftPos], false);
            }

            bottomRightPos = getPrefs().preferences.getInt("BOTTOM_RIGHT", 4);
            getBinding().watchPreview.setBottomRight(WaterfallBaseActivity.shortcutAction(bottomRightPos));
            if (bottomRightPos > 0) {
                getBinding().bottomRightDropdown.setText(actionNames[bottomRightPos], false);
            }


            // The item listeners carry codes 0 to 3 for the corners in top-left, top-right,
            // bottom-left, bottom-right order.
            getBinding().topLeftDropdown.setOnItemClickListener(new ShortcutItemClickListener(this, adapter, 0));
            getBinding().topRightDropdown.setOnItemClickListener(new ShortcutItemClickListener(this, adapter, 1));
            getBinding().bottomLeftDropdown.setOnItemClickListener(new ShortcutItemClickListener(this, adapter, 2));
            getBinding().bottomRightDropdown.setOnItemClickListener(new ShortcutItemClickListener(this, adapter, 3));

            // ShortcutDropdownClickListener codes run 4 to 7 for the top corners and 0 to 3 for
            // the bottom ones; each corner gets one code for its text field and the next for its
            // end icon. The codes are distinct only within this listener class.
            getBinding().topLeftDropdown.setOnClickListener(new ShortcutDropdownClickListener(this, adapter, 4));

            getBinding().topLeftInput.setEndIconOnClickListener(new ShortcutDropdownClickListener(this, adapter, 5));

            getBinding().topRightDropdown.setOnClickListener(new ShortcutDropdownClickListener(this, adapter, 6));

            getBinding().topRightInput.setEndIconOnClickListener(new ShortcutDropdownClickListener(this, adapter, 7));

            getBinding().bottomLeftDropdown.setOnClickListener(new ShortcutDropdownClickListener(this, adapter, 0));

            getBinding().bottomLeftInput.setEndIconOnClickListener(new ShortcutDropdownClickListener(this, adapter, 1));

            getBinding().bottomRightDropdown.setOnClickListener(new ShortcutDropdownClickListener(this, adapter, 2));

            getBinding().bottomRightInput.setEndIconOnClickListener(new ShortcutDropdownClickListener(this, adapter, 3));


        } catch (Throwable thrown) {
            // T is inferred as RuntimeException here and the unchecked cast is erased, so the
            // original Throwable is thrown as it is; the throw in front only tells the compiler
            // that onCreate ends here.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onBackPressed() {
        // changesMade comes from the base activity. When it is set, back asks for confirmation and
        // DiscardChangesCallback handles the answer instead of leaving at once.
        if (changesMade) {
            DialogUtils.showConfirm(context, "Discard Changes", "Changes will not be saved.\nDo you want to proceed?", "NO", "YES", true,
                    new DiscardChangesCallback(this, 0));
        } else {
            // Without changes, a press that BackPressHandler does not consume takes the normal
            // back path, which finishes only this activity, unlike the select screen's
            // finishAffinity.
            if (!backpress.BackPressHandler.get(context).handle(context, true)) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Stays false unless a pending update finds a subscription, and is the value sent to the
        // preview.
        boolean toggled = false;
        // Ad visibility is re-evaluated on every resume, so the ads disappear as soon as a
        // subscription is seen.
        if (getPrefs().isSubscribed()) {
            getBinding().adContainerView.setVisibility(View.GONE);
        } else {
            getBinding().adContainerView.setVisibility(View.VISIBLE);
        }

        if (this.pendingToggleUpdate) {
            this.pendingToggleUpdate = false;
            // Worked case: with the flag set and a subscription, the switch turns on,
            // toggle_button_status is saved as true, the overlay hides and updateToggleState(true)
            // runs; without a subscription, false is saved and the overlay shows.
            if (getPrefs().isSubscribed()) {
                toggled = true;
                getBinding().shortcutSwitch.setChecked(true);
                getPrefs().putBoolean("toggle_button_status", true);
                getBinding().disabledOverlay.setVisibility(View.GONE);
            } else {
                getPrefs().putBoolean("toggle_button_status", false);
                getBinding().shortcutSwitch.setChecked(false);
                getBinding().disabledOverlay.setVisibility(View.VISIBLE);
            }
            getBinding().watchPreview.updateToggleState(toggled);
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed so it gets the same discard check; the
        // item is still passed to super and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
