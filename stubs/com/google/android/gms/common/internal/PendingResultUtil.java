// Stand-in for Google Play services' PendingResultUtil: turns a pending call into a task completed with the
// converted result.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.tasks.zzw;

public final class PendingResultUtil {
    public interface ResultConverter<R, T> {
        T convert(R result);
    }

    public static <R, T> zzw<T> toTask(PendingResult<R> pendingResult, ResultConverter<R, T> converter) {
        zzw<T> task = new zzw<>();
        pendingResult.addStatusListener(() -> task.complete(converter.convert(pendingResult.await())));
        return task;
    }
}
