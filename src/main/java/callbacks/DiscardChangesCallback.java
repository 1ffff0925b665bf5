/*
 * Target of the discard dialog's positive button: onConfirm clears changesMade and finishes the
 * shortcut editor, so corner picks that were never applied are not stored.
 */
package callbacks;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallShortcutActivity;

/** "Discard Changes" confirmed: leave the shortcut editor without saving. */
public final class DiscardChangesCallback {
    public final WaterfallShortcutActivity activity;
    public final int kind;

    public DiscardChangesCallback(WaterfallShortcutActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void onConfirm() {
        activity.changesMade = false;
        activity.finish();
    }
}
