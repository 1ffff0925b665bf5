// Stands in for Firebase's executors registrar: three lazily created scheduled executors on daemon threads.
package com.google.firebase.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import com.google.firebase.components.Lazy;

/**
 * Each executor here is one unnamed daemon thread, while Firebase's are multi-thread pools with
 * named threads.
 */
public final class ExecutorsRegistrar {
    public static final Lazy<ScheduledExecutorService> BG_EXECUTOR = scheduled();
    public static final Lazy<ScheduledExecutorService> LITE_EXECUTOR = scheduled();
    public static final Lazy<ScheduledExecutorService> BLOCKING_EXECUTOR = scheduled();

    private static Lazy<ScheduledExecutorService> scheduled() {
        return new Lazy<>(() -> Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable);
            thread.setDaemon(true);
            return thread;
        }));
    }
}
