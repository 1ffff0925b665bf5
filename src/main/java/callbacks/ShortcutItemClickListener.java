/*
 * Item handler for the four corner dropdowns. The picked list position serves both as the value
 * kept in the activity's corner field until Apply stores it and as the argument to shortcutAction,
 * which turns it into the label drawn on the watch preview. Each pick sets changesMade so the
 * editor knows it holds unsaved edits.
 */
package callbacks;

import android.view.View;
import android.widget.AdapterView;

import adapters.ShortcutAdapter;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallBaseActivity;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallShortcutActivity;

/**
 * An action picked in a corner's dropdown (slot 0 top-left, 1 top-right, 2 bottom-left, 3
 * bottom-right): shown in the preview at once, stored only by Apply.
 */
public final class ShortcutItemClickListener implements AdapterView.OnItemClickListener {
    public final WaterfallShortcutActivity activity;
    public final ShortcutAdapter adapter;
    public final int slot;

    public ShortcutItemClickListener(WaterfallShortcutActivity activity, ShortcutAdapter adapter, int slot) {
        this.activity = activity;
        this.adapter = adapter;
        this.slot = slot;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is taken as a shortcut type, so the ShortcutAdapter's names must stay in
        // the same order as the types of WaterfallAppShortCut; position 0 gives an empty label.
        String label = WaterfallBaseActivity.shortcutAction(position);
        switch (slot) {
            case 0:
                activity.topLeftPos = position;
                activity.getBinding().watchPreview.setTopLeft(label);
                break;
            case 1:
                activity.topRightPos = position;
                activity.getBinding().watchPreview.setTopRight(label);
                break;
            case 2:
                activity.bottomLeftPos = position;
                activity.getBinding().watchPreview.setBottomLeft(label);
                break;
            // Slot 3, and any other slot value, sets the bottom-right corner.
            default:
                activity.bottomRightPos = position;
                activity.getBinding().watchPreview.setBottomRight(label);
        }
        activity.changesMade = true;
    }
}
