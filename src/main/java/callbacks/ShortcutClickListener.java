/*
 * Click handler shared by the shortcut editor's Apply button (kind 0) and its shortcut switch (any
 * other kind). Apply writes the four corner positions that the dropdowns set, stores the switch
 * state, clears changesMade, then has the activity create the shortcut. For subscribers, the
 * switch path applies the new state to the preview at once; for others it resets the switch and
 * opens the premium screen.
 */
package callbacks;

import android.content.Intent;
import android.view.View;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallShortcutActivity;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSubscribeActivity;

import settings.WaterfallPreferences;

/** The shortcut editor's buttons: 0 apply (store and send to the watch), 1 the shortcut toggle. */
public final class ShortcutClickListener implements View.OnClickListener {
    public final WaterfallShortcutActivity activity;
    public final int kind;

    public ShortcutClickListener(WaterfallShortcutActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        WaterfallPreferences prefs = activity.getPrefs();
        // For the switch, this already reads the new state, since a click toggles a compound
        // button before its click listener runs.
        boolean checked = activity.getBinding().shortcutSwitch.isChecked();
        if (kind == 0) {
            prefs.putInt("TOP_LEFT", activity.topLeftPos);
            prefs.putInt("TOP_RIGHT", activity.topRightPos);
            prefs.putInt("BOTTOM_LEFT", activity.bottomLeftPos);
            prefs.putInt("BOTTOM_RIGHT", activity.bottomRightPos);
            prefs.putBoolean("toggle_button_status", checked);
            // Cleared because the edits are now stored, so the editor no longer counts them as
            // unsaved.
            activity.changesMade = false;
            activity.createShortcut(checked);
            return;
        }
        if (prefs.isSubscribed()) {
            prefs.putBoolean("toggle_button_status", checked);
            activity.getBinding().disabledOverlay.setVisibility(checked ? View.GONE : View.VISIBLE);
            activity.getBinding().watchPreview.setShortCutVisible(checked);
            // The switch state is stored at once, while corner picks still wait for Apply.
            activity.changesMade = true;
        } else {
            // Shortcuts are premium: the toggle stays off, and onResume settles it on return.
            activity.getBinding().shortcutSwitch.setChecked(false);
            // Marked so the editor can recheck the toggle once it returns from the premium screen.
            activity.pendingToggleUpdate = true;
            activity.startActivity(new Intent(activity, WaterfallSubscribeActivity.class));
        }
    }
}
