/*
 * Click handler attached to each corner's dropdown field and its end icon, with each pair of tags
 * sharing one corner. The tag chooses which of the four dropdowns on the screen binding is opened
 * with showDropDown. Because the ShortcutAdapter filter returns every name, the opened list shows
 * all actions, whatever text the field holds.
 */
package callbacks;

import android.view.View;

import adapters.ShortcutAdapter;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallShortcutActivity;

/**
 * Opens a corner's dropdown from the field or its end icon: tags 4/5 top-left, 6/7 top-right, 0/1
 * bottom-left, 2/3 bottom-right.
 */
public final class ShortcutDropdownClickListener implements View.OnClickListener {
    public final WaterfallShortcutActivity activity;
    public final ShortcutAdapter adapter;
    public final int tag;

    public ShortcutDropdownClickListener(WaterfallShortcutActivity activity, ShortcutAdapter adapter, int tag) {
        this.activity = activity;
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        switch (tag) {
            case 4:
            case 5:
                activity.getBinding().topLeftDropdown.showDropDown();
                return;
            case 6:
            case 7:
                activity.getBinding().topRightDropdown.showDropDown();
                return;
            case 0:
            case 1:
                activity.getBinding().bottomLeftDropdown.showDropDown();
                return;
            // Tags 2 and 3, and any tag outside 0 to 7, open the bottom-right dropdown.
            default:
                activity.getBinding().bottomRightDropdown.showDropDown();
        }
    }
}
