package settings;

import android.content.Context;
import android.content.SharedPreferences;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.R;

/**
 * The app's one settings store: the SharedPreferences file named by R.string.app_name, which the
 * watch face and the sync service read too. Every put is applied at once.
 */
public final class WaterfallPreferences {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public WaterfallPreferences(Context context) {
        this.preferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }

    public boolean isSubscribed() {
        return preferences.getBoolean("is_subscribed", false);
    }

    public void setPurchased(boolean purchased) {
        editor.putBoolean("is_subscribed", purchased).apply();
    }

    // The int "Premium" is what the face list checks for premium ordering.
    public void setPurchaseState(int state) {
        editor.putInt("Premium", state).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        editor.putString(key, value).apply();
    }
}
