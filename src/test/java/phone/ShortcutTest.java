/*
 * Exercises the shortcut editor through its binding. The tests cover its starting layout, picking
 * corner actions, the discard dialog on back, applying to preferences, which corners each face
 * shows, and the premium switch. A pick changes only the preview and changesMade, and Apply is
 * what writes the corner keys. Back while a change is pending raises a dialog: the negative button
 * keeps the screen, and the positive button finishes it without saving. Each editor is opened
 * through PhoneScreens and reads preferences as it is created. For that reason,
 * cornersFollowTheFace writes preferences before building each editor.
 */
package phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallShortcutActivity;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSubscribeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import viewbinding.WatchScreenBinding;

@RunWith(RobolectricTestRunner.class)
public class ShortcutTest {
    @Test
    public void opensPicksAppliesAndAsksBeforeDiscarding() {
        WaterfallShortcutActivity a = PhoneScreens.editor().get();
        WatchScreenBinding b = a.getBinding();
        assertEquals(View.VISIBLE, b.shortcutContent.getVisibility());
        // The picker's action button is hidden on this screen, leaving applyButton as the way to
        // save.
        assertEquals(View.INVISIBLE, b.actionButton.getVisibility());
        assertNotNull(b.selectdDigital.getDrawable());
        assertTrue((a.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The first digital face has "is_bottom" true: top-left and bottom-left only.
        assertEquals(View.VISIBLE, b.bottomLeftContainer.getVisibility());
        assertEquals(View.GONE, b.topRightContainer.getVisibility());
        assertEquals(View.GONE, b.bottomRightContainer.getVisibility());
        // The switch starts off with the overlay shown, so the corner controls begin disabled.
        assertFalse(b.shortcutSwitch.isChecked());
        assertEquals(View.VISIBLE, b.disabledOverlay.getVisibility());
        // "Alarm" top-left matches the TOP_LEFT value 1 read back after Apply, where top-left is
        // never changed.
        assertEquals("Alarm", b.topLeftDropdown.getText().toString());
        assertEquals("Flash", b.bottomRightDropdown.getText().toString());

        // Entry 7 updates the preview at once (its label carries three leading spaces), but
        // BOTTOM_LEFT keeps its old 3 until Apply.
        PhoneScreens.pick(b.bottomLeftDropdown, 7);
        assertEquals("   SETTINGS", b.watchPreview.getBottomLeft());
        assertEquals(3, PhoneScreens.prefs().getInt("BOTTOM_LEFT", 3));

        a.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Discard Changes",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Changes will not be saved.\nDo you want to proceed?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Negative keeps editing: the activity is not finishing and the pick is still pending.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        PhoneScreens.idle();
        assertFalse(a.isFinishing());

        // Apply writes the picked 7 and the untouched top-left 1, and clears changesMade.
        b.applyButton.performClick();
        assertEquals(7, PhoneScreens.prefs().getInt("BOTTOM_LEFT", 3));
        assertEquals(1, PhoneScreens.prefs().getInt("TOP_LEFT", 0));
        assertFalse(a.changesMade);

        // Entry 0 blanks the corner, so the preview shows an empty string.
        PhoneScreens.pick(b.topLeftDropdown, 0);
        assertEquals("", b.watchPreview.getTopLeft());
        // Confirming the dialog finishes the screen and drops the pick, so TOP_LEFT keeps the
        // applied 1.
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PhoneScreens.idle();
        assertTrue(a.isFinishing());
        assertEquals(1, PhoneScreens.prefs().getInt("TOP_LEFT", 0));
    }

    @Test
    public void cornersFollowTheFace() {
        // Face 1 shows top-right and hides bottom-left, the reverse of face 0's layout.
        PhoneScreens.prefs().putInt("selected_digital_pos", 1);
        WatchScreenBinding b = PhoneScreens.editor().get().getBinding();
        assertEquals(View.VISIBLE, b.topRightContainer.getVisibility());
        assertEquals(View.GONE, b.bottomLeftContainer.getVisibility());
        // Switching to analog with TOP_RIGHT 0; the editor is rebuilt because it reads preferences
        // only when created.
        PhoneScreens.prefs().putBoolean("watch_type_digital", false);
        PhoneScreens.prefs().putInt("TOP_RIGHT", 0);
        b = PhoneScreens.editor().get().getBinding();
        // The analog layout shows both bottom corners, and action 0 displays as an empty label.
        assertEquals(View.VISIBLE, b.bottomLeftContainer.getVisibility());
        assertEquals(View.VISIBLE, b.bottomRightContainer.getVisibility());
        assertEquals("", b.topRightDropdown.getText().toString());
    }

    @Test
    public void toggleIsPremium() {
        // The controller is kept so the test can pause and resume the same activity.
        ActivityController<WaterfallShortcutActivity> controller = PhoneScreens.editor();
        WaterfallShortcutActivity a = controller.get();
        // Without a purchase, the switch opens the subscribe screen instead of turning on.
        a.getBinding().shortcutSwitch.performClick();
        assertEquals(WaterfallSubscribeActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        controller.pause().resume();
        assertFalse(a.getBinding().shortcutSwitch.isChecked());
        // The read defaults to true, so a missing key would fail this check; the status must be
        // stored as false.
        assertFalse(PhoneScreens.prefs().preferences.getBoolean("toggle_button_status", true));
        assertEquals(View.VISIBLE, a.getBinding().disabledOverlay.getVisibility());

        // Once marked purchased, the switch turns on: status stored true, overlay gone, shortcuts
        // shown in the preview, and the change counts as unsaved.
        PhoneScreens.prefs().setPurchased(true);
        a.getBinding().shortcutSwitch.performClick();
        assertTrue(PhoneScreens.prefs().preferences.getBoolean("toggle_button_status", false));
        assertEquals(View.GONE, a.getBinding().disabledOverlay.getVisibility());
        assertTrue(a.getBinding().watchPreview.isShortCutVisible());
        assertTrue(a.changesMade);
    }
}
