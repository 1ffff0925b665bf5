package results;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSelectWatchBGActivity;

/**
 * Result of a screen the picker launched. Nothing to do here: the picker's onResume re-reads every
 * setting those screens change.
 */
public final class ResultHandler implements ActivityResultCallback<ActivityResult> {
    public final int requestCode;
    public final WaterfallSelectWatchBGActivity activity;

    public ResultHandler(int requestCode, WaterfallSelectWatchBGActivity activity) {
        this.requestCode = requestCode;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
    }
}
