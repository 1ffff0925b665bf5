package callbacks;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSelectWatchBGActivity;

/** Ties the face list to the picker screen whose selection a row click changes. */
public final class BackgroundSelectListener {
    public final WaterfallSelectWatchBGActivity activity;

    public BackgroundSelectListener(WaterfallSelectWatchBGActivity activity) {
        this.activity = activity;
    }
}
