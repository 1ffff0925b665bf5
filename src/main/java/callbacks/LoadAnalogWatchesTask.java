package callbacks;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallBaseActivity;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSelectWatchBGActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/** Loads the analog face list and, when analog is the stored type, shows it in the list. */
public final class LoadAnalogWatchesTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final WaterfallSelectWatchBGActivity activity;
    public final Continuation continuation;

    public LoadAnalogWatchesTask(WaterfallSelectWatchBGActivity activity, Continuation continuation) {
        this.activity = activity;
        this.continuation = continuation;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        activity.analogList.clear();
        activity.analogList.addAll(WaterfallBaseActivity.listFaces(activity, "analog"));
        fillSelection(activity.analogSelection, activity.analogList, activity.selectedAnalogPos,
                activity.getPrefs().getInt("Premium", 0) == 1);
        String selected = activity.analogList.get(activity.selectedAnalogPos);
        activity.updatePreview(selected);
        if (!activity.getPrefs().preferences.getBoolean("watch_type_digital", true)) {
            activity.adapter.setItems(activity.analogSelection);
            activity.adapter.setSelectedItem(selected);
        }
        return Unit.INSTANCE;
    }

    /**
     * The shown list, by the picker's rule: the selected face first, then at most two others (for
     * premium from the end of the list, never index 0; otherwise from the start), then "null".
     */
    static void fillSelection(List<String> selection, List<String> list, int selectedPos, boolean premium) {
        selection.clear();
        selection.add(list.get(selectedPos));
        if (premium) {
            for (int i = list.size() - 1; i > 0 && selection.size() < 3; i--) {
                if (i != selectedPos) {
                    selection.add(list.get(i));
                }
            }
        } else {
            for (int i = 0; i < list.size() && selection.size() < 3; i++) {
                if (i != selectedPos) {
                    selection.add(list.get(i));
                }
            }
        }
        selection.add("null");
    }
}
