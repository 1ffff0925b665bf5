// Stand-in for Google Play services' task listener entry (zzh): a success, failure or cancel listener
// that tells its zzad on the given executor when the task ends that way.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public final class zzh {
    private final Executor executor;
    private final zzad listener;
    private final boolean onSuccess;

    public zzh(Executor executor, zzad listener, Object onSuccess) {
        this.executor = executor;
        this.listener = listener;
        this.onSuccess = true;
    }

    // Failure listener.
    public zzh(Executor executor, zzad listener, int onFailure) {
        this.executor = executor;
        this.listener = listener;
        this.onSuccess = false;
    }

    // Cancel listener.
    public zzh(Executor executor, zzad listener) {
        this.executor = executor;
        this.listener = listener;
        this.onSuccess = false;
    }

    // The stand-in's tasks only ever succeed, so failure and cancel listeners never fire.
    void onComplete(zzw<?> task) {
        if (onSuccess && task.isSuccessful()) {
            executor.execute(listener::onFinished);
        }
    }
}
