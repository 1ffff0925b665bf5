/*
 * Holds four corner shortcut positions for the watch face and one interactive area per corner,
 * with the areas registered in a map under their key strings. The constructor sets the positions
 * to 1–4, then overwrites them from the app's private preferences. executeShortcut launches an
 * activity by explicit component and shows a toast when the launch throws. getShortCutType turns a
 * type number into a padded display label.
 */
package gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.shortcut;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.WaterfallUtilsKt;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.R;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.WaterfallWatchFace;

public final class WaterfallAppShortCut {
    public final Context context;
    public int bottomLeft;
    public int bottomRight;
    public final WaterfallCheckInteractiveArea mShortcutBLeft;
    public final WaterfallCheckInteractiveArea mShortcutBRight;
    public final WaterfallCheckInteractiveArea mShortcutTLeft;
    public final WaterfallCheckInteractiveArea mShortcutTRight;
    public int topLeft;
    public int topRight;

    /**
     * Keyed by each area's mKeyValue; the four keys differ, so the map ends up with four entries.
     */
    public final HashMap<String, WaterfallCheckInteractiveArea> mInteractiveAreas = new HashMap<>();
    public final SharedPreferences sharedPreferences;

    public WaterfallAppShortCut(WaterfallWatchFace context) {
        this.context = context;

        this.mShortcutTLeft = new WaterfallCheckInteractiveArea(context, "SHORTCUT_TLEFT");
        this.mShortcutTRight = new WaterfallCheckInteractiveArea(context, "SHORTCUT_TRIGHT");
        this.mShortcutBLeft = new WaterfallCheckInteractiveArea(context, "SHORTCUT_BLEFT");
        this.mShortcutBRight = new WaterfallCheckInteractiveArea(context, "SHORTCUT_BRIGHT");
        // These defaults match the fallbacks in getCurrentValue, and getCurrentValue replaces them
        // before the constructor returns.
        this.topLeft = 1;
        this.topRight = 2;
        this.bottomLeft = 3;
        this.bottomRight = 4;

        // The preferences file is named by the app_name string resource, so the stored positions
        // live under the app's own name.
        SharedPreferences prefs = context.getSharedPreferences(context.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        prefs.edit();
        sharedPreferences = prefs;
        // This must run after sharedPreferences is assigned; before that the field is null and
        // checkNotNull would throw.
        getCurrentValue();
        mInteractiveAreas.put(mShortcutBLeft.mKeyValue, mShortcutBLeft);
        mInteractiveAreas.put(mShortcutBRight.mKeyValue, mShortcutBRight);
        mInteractiveAreas.put(mShortcutTRight.mKeyValue, mShortcutTRight);
        mInteractiveAreas.put(mShortcutTLeft.mKeyValue, mShortcutTLeft);
    }

    public int mType;
    public boolean mIsRound;
    public float mScale;

    /**
     * Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
     * flag is always added.
     */
    public final void executeShortcut(String packageName, String className) {
        boolean isInstalledApp;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName(packageName, className));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Any exception from startActivity, such as no activity matching the component, is treated
        // as the app not being installed.
        try {
            context.startActivity(intent);
            isInstalledApp = true;
        } catch (Exception e) {
            isInstalledApp = false;
        }
        if (!isInstalledApp) {
            WaterfallUtilsKt.toast(context, "app not installed");
        }
    }

    /**
     * Labels are left-padded with spaces for display; any number outside 1–10, such as 0 or 11,
     * gives an empty string.
     */
    public static String getShortCutType(int type) {
        switch (type) {
            case 1:
                return "     ALARM";
            case 2:
                return "   CALENDAR";
            case 3:
                return " FIND.PHONE";
            case 4:
                return "     FLASH";
            case 5:
                return "     G.MAPS";
            case 6:
                return "     G.PLAY";
            case 7:
                return "   SETTINGS";
            case 8:
                return "  STOPWATCH";
            case 9:
                return "     TIMER";
            case 10:
                return " TRANSLATE";
            default:
                return "";
        }
    }

    /**
     * Each corner reads its own key and falls back to 1, 2, 3 and 4 when that key was never
     * stored.
     */
    public final void getCurrentValue() {
        SharedPreferences sharedPreferences = this.sharedPreferences;
        Intrinsics.checkNotNull(sharedPreferences);
        this.topLeft = sharedPreferences.getInt("tl_position", 1);
        this.topRight = sharedPreferences.getInt("tr_position", 2);
        this.bottomLeft = sharedPreferences.getInt("bl_position", 3);
        this.bottomRight = sharedPreferences.getInt("br_position", 4);
    }
}
