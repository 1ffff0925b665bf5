// Stand-in for Google Play services' PendingResult: a call into the in-process data layer whose result
// is set once (by GoogleApiClient.enqueue / GoogleApi.zad running it) and read with await().
package com.google.android.gms.common.api;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public abstract class PendingResult<R> {
    private final CountDownLatch done = new CountDownLatch(1);
    private final List<Runnable> listeners = new ArrayList<>();
    private R result;

    // Carries out the call against the data layer and sets its result.
    protected abstract void zaa();

    protected final void setResult(R value) {
        List<Runnable> waiting;
        synchronized (this) {
            result = value;
            done.countDown();
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : waiting) {
            listener.run();
        }
    }

    public R await() {
        try {
            done.await();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    // Runs the listener once the result is set (at once if it already is).
    public void addStatusListener(Runnable listener) {
        synchronized (this) {
            if (done.getCount() > 0) {
                listeners.add(listener);
                return;
            }
        }
        listener.run();
    }
}
