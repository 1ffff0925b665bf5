// Stands in for Firebase's executors registrar: three lazily created scheduled executors on daemon threads.
package com.google.firebase.concurrent;

import java.util.concurrent.Executors;

import registry.LazyValue;

public final class ExecutorsRegistrar {
    public static final LazyValue a = scheduled();
    public static final LazyValue b = scheduled();
    public static final LazyValue c = scheduled();

    private static LazyValue scheduled() {
        return new LazyValue(() -> Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable);
            thread.setDaemon(true);
            return thread;
        }));
    }
}
