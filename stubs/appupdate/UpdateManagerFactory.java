// Stand-in for Play Core's AppUpdateManagerFactory: the manager it makes only holds the app's context.
package appupdate;

import android.content.Context;

public final class UpdateManagerFactory {
    public final Context context;

    private UpdateManagerFactory(Context context) {
        this.context = context;
    }

    public static UpdateManagerFactory create(Context context) {
        return new UpdateManagerFactory(context.getApplicationContext());
    }
}
