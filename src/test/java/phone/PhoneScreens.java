/*
 * Test helpers shared by the picker and editor tests. Each screen start runs the full Robolectric
 * lifecycle and then drains the main looper, so work posted during creation has run before a test
 * inspects views. prefs builds a new wrapper per call over the same preferences file, so settings
 * a test writes are what the screens read.
 */
package phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSelectWatchBGActivity;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallShortcutActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import settings.WaterfallPreferences;

/** Shared setup of the phone screen tests: settings, screen starts and row clicks. */
final class PhoneScreens {
    private PhoneScreens() {
    }

    static WaterfallPreferences prefs() {
        return new WaterfallPreferences(RuntimeEnvironment.getApplication());
    }

    static WaterfallSelectWatchBGActivity picker() {
        return pickerController().get();
    }

    static ActivityController<WaterfallSelectWatchBGActivity> pickerController() {
        // setup drives the activity through create, start, resume and visible. idle then runs the
        // tasks those steps posted.
        ActivityController<WaterfallSelectWatchBGActivity> controller = Robolectric.buildActivity(WaterfallSelectWatchBGActivity.class).setup();
        idle();
        return controller;
    }

    static ActivityController<WaterfallShortcutActivity> editor() {
        // The editor reads the face folder from this extra; "digital/mist" is one of the digital
        // faces the picker lists.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaterfallShortcutActivity.class)
                .putExtra("selected_url_list", "digital/mist");
        ActivityController<WaterfallShortcutActivity> controller = Robolectric.buildActivity(WaterfallShortcutActivity.class, intent).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(WaterfallSelectWatchBGActivity activity, int position) {
        RecyclerView recycler = activity.getBinding().watchRecycler;
        // Robolectric does no real layout pass here, so the recycler is measured and laid out by
        // hand. findViewHolderForAdapterPosition returns null for any row the 1080 by 400 pixel
        // area did not lay out.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 400);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    // Opens the dropdown the way a tap does and picks the action at the position.
    static void pick(AutoCompleteTextView dropdown, int position) {
        dropdown.performClick();
        idle();
        assertTrue(dropdown.isPopupShowing());
        assertEquals(11, dropdown.getAdapter().getCount());
        dropdown.setListSelection(position);
        // performCompletion takes the item at the list selection, just as choosing it from the
        // popup would.
        dropdown.performCompletion();
    }
}
