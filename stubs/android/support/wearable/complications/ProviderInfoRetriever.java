// Stand-in for the Wear OS support library's ProviderInfoRetriever. There is no provider service here,
// so every requested slot is reported with null info ("no provider") on the given executor.
package android.support.wearable.complications;

import android.content.ComponentName;
import android.content.Context;

import java.util.concurrent.Executor;

public class ProviderInfoRetriever {
    private final Executor executor;
    private boolean ready;

    public ProviderInfoRetriever(Context context, Executor executor) {
        this.executor = executor;
    }

    public void init() {
        ready = true;
    }

    public void retrieveProviderInfo(OnProviderInfoReceivedCallback callback, ComponentName watchFace, int... ids) {
        if (!ready) throw new IllegalStateException("init() not called");
        for (int id : ids) {
            executor.execute(() -> callback.onProviderInfoReceived(id, null));
        }
    }

    public abstract static class OnProviderInfoReceivedCallback {
        public abstract void onProviderInfoReceived(int watchFaceComplicationId, ComplicationProviderInfo info);
    }
}
