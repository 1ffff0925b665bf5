/*
 * Robolectric tests of the face picker: its starting panels, list order, selection, tabs,
 * 12/24-hour switch and the screens its options start. Settings that shape the start are written
 * through PhoneScreens.prefs before the picker opens. A tab's list keeps folder order, except that
 * the face at the stored position moves to index 0, and a "null" tile comes last. For example,
 * stored position 2 gives stone, mist, river.
 */
package phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.R;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSelectWatchBGActivity;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallShortcutActivity;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSubscribeActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    @Test
    public void opensWithPanelsFormatAndFaceList() {
        // A subscribed user sees no premium option row.
        PhoneScreens.prefs().setPurchased(true);
        PhoneScreens.prefs().putInt("selected_digital_pos", 1);
        WaterfallSelectWatchBGActivity a = PhoneScreens.picker();
        assertEquals(View.VISIBLE, a.getBinding().selectContent.getVisibility());
        assertEquals(View.GONE, a.getBinding().shortcutContent.getVisibility());
        assertEquals(View.GONE, a.getBinding().shortcutToolbar.getVisibility());
        // The switch starts checked even though nothing stored "is24Hour", because the picker
        // treats a missing key as 24-hour.
        assertTrue(a.getBinding().formatSwitch.isChecked());
        assertEquals(View.GONE, a.getBinding().premiumOption.getVisibility());
        // Stored position 1 moves "digital/river" ahead of "digital/mist".
        assertEquals(Arrays.asList("digital/river", "digital/mist", "digital/stone", "null"), a.adapter.items);
        assertTrue(a.getBinding().digitalTab.isSelected());
        assertFalse(a.getBinding().analogTab.isSelected());
    }

    @Test
    public void rowClickPicksTheFace() {
        WaterfallSelectWatchBGActivity a = PhoneScreens.picker();
        Object preview = a.getBinding().selectdDigital.getDrawable();
        // A row click changes the preview drawable and stores both the position and the folder
        // path.
        PhoneScreens.row(a, 2).performClick();
        assertNotSame(preview, a.getBinding().selectdDigital.getDrawable());
        assertEquals(2, PhoneScreens.prefs().getInt("selected_digital_pos", 0));
        assertEquals("digital/stone", PhoneScreens.prefs().preferences.getString("selected_url", null));
        assertEquals("digital/stone", a.selectedUrl);
        // Rows are fetched again after the click, so the selected state is checked on the rebound
        // views.
        assertTrue(PhoneScreens.row(a, 2).isSelected());
        assertFalse(PhoneScreens.row(a, 0).isSelected());
    }

    @Test
    public void returningRebuildsTheListAroundThePick() {
        ActivityController<WaterfallSelectWatchBGActivity> controller = PhoneScreens.pickerController();
        WaterfallSelectWatchBGActivity a = controller.get();
        PhoneScreens.row(a, 2).performClick();
        // Pausing and resuming rebuilds the list from the stored settings, so the face picked at
        // position 2 now comes first.
        controller.pause().resume();
        assertEquals(Arrays.asList("digital/stone", "digital/mist", "digital/river", "null"), a.adapter.items);
        assertEquals("digital/stone", a.adapter.selectedItem);
        // A face selected elsewhere while the screen was away is shown first and marked.
        controller.pause();
        PhoneScreens.prefs().putInt("selected_digital_pos", 1);
        controller.resume();
        // The stored index points into the folder order, not the rebuilt list, so 1 is
        // "digital/river" again.
        assertEquals(Arrays.asList("digital/river", "digital/mist", "digital/stone", "null"), a.adapter.items);
        assertEquals("digital/river", a.adapter.selectedItem);
    }

    @Test
    public void storedTwelveHourOpensUnchecked() {
        PhoneScreens.prefs().putBoolean("is24Hour", false);
        WaterfallSelectWatchBGActivity a = PhoneScreens.picker();
        assertFalse(a.getBinding().formatSwitch.isChecked());
        // getCreatedFromResId tells which drawable the switch background was built from.
        assertEquals(R.drawable.format_12, shadowOf(a.getBinding().formatSwitch.getBackground()).getCreatedFromResId());
        // Opening with the switch unchecked does not write a value back.
        assertFalse(PhoneScreens.prefs().preferences.getBoolean("is24Hour", true));
    }

    @Test
    public void premiumOrderAndInertMoreTile() {
        PhoneScreens.prefs().setPurchaseState(1);
        PhoneScreens.prefs().putBoolean("watch_type_digital", false);
        PhoneScreens.prefs().putInt("selected_analog_pos", 1);
        WaterfallSelectWatchBGActivity a = PhoneScreens.picker();
        // Premium fills from the end and never reaches index 0.
        assertEquals(Arrays.asList("analog/forest", "analog/ocean", "null"), a.adapter.items);
        // The "null" tile has no click listener, so performClick returns false and the stored
        // analog position stays 1.
        assertFalse(PhoneScreens.row(a, 2).performClick());
        assertEquals(1, PhoneScreens.prefs().getInt("selected_analog_pos", 0));
    }

    @Test
    public void tabsAndFormatSwitch() {
        WaterfallSelectWatchBGActivity a = PhoneScreens.picker();
        a.getBinding().analogTab.performClick();
        assertFalse(PhoneScreens.prefs().preferences.getBoolean("watch_type_digital", true));
        assertEquals(Arrays.asList("analog/classic", "analog/forest", "analog/ocean", "null"), a.adapter.items);
        assertEquals(View.GONE, a.getBinding().formatSwitch.getVisibility());
        assertEquals(View.VISIBLE, a.getBinding().selectdAnalog.getVisibility());
        assertTrue(a.getBinding().analogTab.isSelected());
        a.getBinding().digitalTab.performClick();
        assertTrue(PhoneScreens.prefs().preferences.getBoolean("watch_type_digital", false));
        // Back on the digital tab, stored position 0 puts "digital/mist" first.
        assertEquals("digital/mist", a.adapter.items.get(0));
        assertEquals(View.GONE, a.getBinding().selectdAnalog.getVisibility());
        // The switch starts checked, so the first click turns it to 12-hour and the second turns
        // it back. Each click stores the state and swaps the drawable.
        a.getBinding().formatSwitch.performClick();
        assertFalse(PhoneScreens.prefs().preferences.getBoolean("is24Hour", true));
        assertEquals(R.drawable.format_12, shadowOf(a.getBinding().formatSwitch.getBackground()).getCreatedFromResId());
        a.getBinding().formatSwitch.performClick();
        assertTrue(PhoneScreens.prefs().preferences.getBoolean("is24Hour", false));
        assertEquals(R.drawable.format_24, shadowOf(a.getBinding().formatSwitch.getBackground()).getCreatedFromResId());
    }

    @Test
    public void optionsStartTheirScreens() {
        WaterfallSelectWatchBGActivity a = PhoneScreens.picker();
        ShadowActivity shadow = shadowOf(a);
        // Picking row 1 first makes "digital/river" and its position the face handed to the
        // editor.
        PhoneScreens.row(a, 1).performClick();
        a.getBinding().shortcutsOption.performClick();
        Intent next = shadow.getNextStartedActivity();
        assertEquals(WaterfallShortcutActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("digital/river", next.getStringExtra("selected_url_list"));
        assertEquals(1, next.getIntExtra("selected_pos", 0));
        // On the other tab the editor gets that tab's face, not the one picked last.
        a.getBinding().analogTab.performClick();
        a.getBinding().shortcutsOption.performClick();
        assertEquals("analog/classic", shadow.getNextStartedActivity().getStringExtra("selected_url_list"));
        a.getBinding().premiumOption.performClick();
        next = shadow.getNextStartedActivity();
        assertEquals(WaterfallSubscribeActivity.class.getName(), next.getComponent().getClassName());
        // When opened from this option, the subscribe screen gets no "FROM" extra.
        assertFalse(next.hasExtra("FROM"));
        a.getBinding().rateOption.performClick();
        // Rating opens the store details page for this package through a market URI.
        assertEquals("market://details?id=" + a.getPackageName(), shadow.getNextStartedActivity().getDataString());
        a.getBinding().shareOption.performClick();
        // The started intent carries the plain-text share intent in EXTRA_INTENT, as a chooser
        // does.
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(a.getString(R.string.share_text)));
        a.getBinding().privacyOption.performClick();
        // The privacy option opens the address held in the privacy_url string resource.
        assertEquals(a.getString(R.string.privacy_url), shadow.getNextStartedActivity().getDataString());
    }
}
