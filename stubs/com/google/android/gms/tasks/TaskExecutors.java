// Stand-in for Google Play services' TaskExecutors: zza runs a task listener at once on the calling thread.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public static final Executor zza = Runnable::run;
}
