/*
 * Holds the picker activity and, on each checked change, writes through that activity's settings
 * wrapper and restyles its binding's formatSwitch, so the stored flag and the drawable always
 * change together.
 */
package listeners;

import android.widget.CompoundButton;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.R;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSelectWatchBGActivity;

/** The 12/24-hour switch: stores "is24Hour" and shows the matching background. */
public final class SwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final WaterfallSelectWatchBGActivity activity;
    public final int kind;

    public SwitchListener(WaterfallSelectWatchBGActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // The put is applied at once, so other readers of the same preferences file see the new
        // value right away.
        activity.getPrefs().putBoolean("is24Hour", checked);
        activity.getBinding().formatSwitch.setBackgroundResource(checked ? R.drawable.format_24 : R.drawable.format_12);
    }
}
