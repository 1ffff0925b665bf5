// Stand-in for the ads library's interstitial-on-back handler. No interstitial is ever loaded, so
// it never takes the back press and the screen handles it itself.
package backpress;

import android.app.Activity;
import android.content.Context;

public final class BackPressHandler {
    private BackPressHandler() {
    }

    public static BackPressHandler get(Context context) {
        return new BackPressHandler();
    }

    /** Shows a loaded interstitial and returns true; with none loaded, returns false. */
    public boolean handle(Activity activity, boolean showAd) {
        return false;
    }
}
