// Stands in for Firebase's executors registrar: three lazily created scheduled executors on daemon threads.
package com.google.firebase.concurrent;

import java.util.concurrent.Executors;

import com.google.firebase.components.Lazy;

public final class ExecutorsRegistrar {
    public static final Lazy a = scheduled();
    public static final Lazy b = scheduled();
    public static final Lazy c = scheduled();

    private static Lazy scheduled() {
        return new Lazy(() -> Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable);
            thread.setDaemon(true);
            return thread;
        }));
    }
}
