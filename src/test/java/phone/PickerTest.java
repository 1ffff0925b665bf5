package phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSelectWatchBGActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    @Test
    public void opensWithPanelsFormatAndFaceList() {
        PhoneScreens.prefs().setPurchased(true);
        PhoneScreens.prefs().putInt("selected_digital_pos", 1);
        WaterfallSelectWatchBGActivity a = PhoneScreens.picker();
        assertEquals(View.VISIBLE, a.getBinding().selectContent.getVisibility());
        assertEquals(View.GONE, a.getBinding().shortcutContent.getVisibility());
        assertEquals(View.GONE, a.getBinding().shortcutToolbar.getVisibility());
        assertTrue(a.getBinding().formatSwitch.isChecked());
        assertEquals(View.GONE, a.getBinding().premiumOption.getVisibility());
        assertEquals(Arrays.asList("digital/river", "digital/mist", "digital/stone", "null"), a.adapter.items);
        assertTrue(a.getBinding().digitalTab.isSelected());
        assertFalse(a.getBinding().analogTab.isSelected());
    }

    @Test
    public void rowClickPicksTheFace() {
        WaterfallSelectWatchBGActivity a = PhoneScreens.picker();
        PhoneScreens.row(a, 2).performClick();
        assertEquals(2, PhoneScreens.prefs().getInt("selected_digital_pos", 0));
        assertEquals("digital/stone", PhoneScreens.prefs().preferences.getString("selected_url", null));
        assertTrue(PhoneScreens.row(a, 2).isSelected());
    }
}
