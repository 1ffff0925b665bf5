/*
 * Coroutine body for the digital tab. It rebuilds the activity's full digitalList from the asset
 * catalogue, derives the short digitalSelection by the shared fillSelection rule, and shows the
 * selected face in the preview. The adapter switches to the digital selection only when the stored
 * watch type is digital, the default when unset, so the analog task can run too without both
 * filling the list.
 */
package callbacks;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallBaseActivity;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSelectWatchBGActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/** Loads the digital face list and, when digital is the stored type, shows it in the list. */
public final class LoadDigitalWatchesTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final WaterfallSelectWatchBGActivity activity;
    public final Continuation continuation;

    public LoadDigitalWatchesTask(WaterfallSelectWatchBGActivity activity, Continuation continuation) {
        this.activity = activity;
        this.continuation = continuation;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        activity.digitalList.clear();
        activity.digitalList.addAll(WaterfallBaseActivity.listFaces(activity, "digital"));
        // Premium means the "Premium" int equals 1. With 5 faces and position 2, premium gives
        // faces 2, 4, 3 and "null", and non-premium gives 2, 0, 1 and "null".
        LoadAnalogWatchesTask.fillSelection(activity.digitalSelection, activity.digitalList, activity.selectedDigitalPos,
                activity.getPrefs().getInt("Premium", 0) == 1);
        // Throws IndexOutOfBoundsException if the stored position is past the end of the
        // catalogue.
        String selected = activity.digitalList.get(activity.selectedDigitalPos);
        activity.updatePreview(selected);
        if (activity.getPrefs().preferences.getBoolean("watch_type_digital", true)) {
            activity.adapter.setItems(activity.digitalSelection);
            activity.adapter.setSelectedItem(selected);
        }
        return Unit.INSTANCE;
    }
}
