/*
 * Drives the phone's face picker and shortcut editor under Robolectric, then checks what the
 * watch-side listener service stored once the send arrived. Each test creates the listener service
 * before clicking Apply. It then polls through awaitWatch, which pumps the service's handler
 * looper and the main looper until a chosen key appears in the preferences that
 * PhoneScreens.prefs() wraps. applySendsTheSelectedFace also builds a fresh watch face engine
 * through watchScale and reads its private scale field. Preferences keep their values within a
 * test, so the second send's wait must key on something the first send did not already store.
 */
package phone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.WaterfallWatchFace;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.WaterfallWatchFaceEngine;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSelectWatchBGActivity;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallShortcutActivity;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.service.WaterfallBGWearableListenerService;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Apply on either screen reaches the watch's listener service through the data layer. */
@RunWith(RobolectricTestRunner.class)
public class SendTest {
    @Test
    public void applySendsTheSelectedFace() throws Exception {
        // Built before the click so the service's handler exists when the send lands; awaitWatch
        // needs getServiceHandler() to run it.
        WaterfallBGWearableListenerService watch = Robolectric.buildService(WaterfallBGWearableListenerService.class).create().get();
        // Position 1 is the second digital face; the assertions below expect its data: size 2,
        // tl_position 1, and selected_digital_last_pos repeating this index.
        PhoneScreens.prefs().putInt("selected_digital_pos", 1);
        WaterfallSelectWatchBGActivity a = PhoneScreens.picker();
        a.getBinding().actionButton.performClick();
        SharedPreferences stored = awaitWatch(watch, "jsonString");
        assertEquals(new String(asset(a, "digital/river/waterfall_data.json")), stored.getString("jsonString", null));
        assertEquals(2, stored.getInt("size", 0));
        assertEquals(1, stored.getInt("tl_position", 0));
        assertEquals(1, stored.getInt("selected_digital_last_pos", 0));
        // The font is expected as a file under "digital data" in the app's files directory,
        // byte-for-byte equal to the bundled asset.
        File font = new File(a.getFilesDir(), "digital data/waterfall_myttf.ttf");
        assertArrayEquals(asset(a, "digital/river/waterfall_myttf.ttf"), Files.readAllBytes(font.toPath()));
        // 454 / 1024 ≈ 0.4434: a 454-px surface over the 1024-px background, checked to within
        // 1e-4.
        assertEquals(454 / 1024f, watchScale(), 1e-4f);

        // jsonString is already present from the first send and would end the wait at once, so
        // this wait keys on share_complicaion_color instead.
        a.getBinding().analogTab.performClick();
        a.getBinding().actionButton.performClick();
        stored = awaitWatch(watch, "share_complicaion_color");
        assertEquals(5, stored.getInt("size", 0));
        assertEquals("#eec869", stored.getString("share_complicaion_color", null));
        // Analog files land under "analog data"; only the presence of second.png is checked.
        assertTrue(new File(a.getFilesDir(), "analog data/second.png").isFile());
        assertEquals(454 / 1024f, watchScale(), 1e-4f);
    }

    @Test
    public void shortcutApplySendsTheWholeItem() throws Exception {
        WaterfallBGWearableListenerService watch = Robolectric.buildService(WaterfallBGWearableListenerService.class).create().get();
        WaterfallShortcutActivity a = PhoneScreens.editor().get();
        // Picks dropdown entry 9 for the top-left corner; the same index comes back as tl_position
        // on the watch side.
        PhoneScreens.pick(a.getBinding().topLeftDropdown, 9);
        a.getBinding().applyButton.performClick();
        // Waits on only_shortcut; the asserts show the item still carries jsonString and the font
        // file, not just corner positions.
        SharedPreferences stored = awaitWatch(watch, "only_shortcut");
        assertEquals(9, stored.getInt("tl_position", 0));
        // Bottom-right is never picked in this test, so the expected 4 is whatever the editor
        // opened with.
        assertEquals(4, stored.getInt("br_position", 0));
        assertTrue(stored.contains("jsonString"));
        assertTrue(new File(a.getFilesDir(), "digital data/waterfall_myttf.ttf").isFile());
    }

    // Runs the watch service's handler thread until the phone's item has been stored.
    private static SharedPreferences awaitWatch(WaterfallBGWearableListenerService watch, String key) throws InterruptedException {
        SharedPreferences stored = PhoneScreens.prefs().preferences;
        // At most 500 rounds of 20 ms, about 10 s; if the key never appears the loop just ends and
        // the caller's assertions fail.
        for (int i = 0; i < 500 && !stored.contains(key); i++) {
            Thread.sleep(20);
            // Runs messages queued on the service's own handler looper, which idling the main
            // looper does not cover.
            shadowOf(watch.getServiceHandler().getLooper()).idle();
            PhoneScreens.idle();
        }
        return stored;
    }

    // The scale a watch engine built now sizes its shortcut ring with; the bundled 1024-px background gives 454 / 1024.
    private static float watchScale() throws Exception {
        // A new engine on each call, so it reads whatever is stored at that moment.
        WaterfallWatchFaceEngine e = (WaterfallWatchFaceEngine) Robolectric.buildService(WaterfallWatchFace.class).create().get().onCreateEngine();
        e.onCreate(e.getSurfaceHolder());
        // The 454-px surface size set here is the numerator of the expected 454 / 1024.
        e.onSurfaceChanged(e.getSurfaceHolder(), PixelFormat.RGBA_8888, 454, 454);
        // Reflection, because scale is a private field with no getter.
        Field scale = WaterfallWatchFaceEngine.class.getDeclaredField("scale");
        scale.setAccessible(true);
        return scale.getFloat(e);
    }

    /**
     * Reads a whole asset into memory; try-with-resources closes the stream even if reading fails.
     */
    private static byte[] asset(Context context, String path) throws Exception {
        try (InputStream in = context.getAssets().open(path)) {
            return in.readAllBytes();
        }
    }
}
