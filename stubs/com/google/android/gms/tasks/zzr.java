// Stand-in for Google Play services' task listener queue (zzr): holds listeners until the task flushes them.
package com.google.android.gms.tasks;

import java.util.ArrayDeque;
import java.util.Queue;

public final class zzr {
    private final Queue<zzh> queue = new ArrayDeque<>();

    public void zza(zzh listener) {
        synchronized (queue) {
            queue.add(listener);
        }
    }

    void flush(zzw<?> task) {
        while (true) {
            zzh next;
            synchronized (queue) {
                next = queue.poll();
            }
            if (next == null) {
                return;
            }
            next.onComplete(task);
        }
    }
}
