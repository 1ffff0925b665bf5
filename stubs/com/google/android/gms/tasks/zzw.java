// Stand-in for Google Play services' concrete Task (zzw): completed once with a result; zzi() hands the
// queued listeners the outcome once it is complete.
package com.google.android.gms.tasks;

public final class zzw<T> {
    public final Object zza = new Object();
    public final zzr zzb = new zzr();
    public boolean zzc;
    private T result;

    public void complete(T value) {
        synchronized (zza) {
            if (zzc) {
                throw new IllegalStateException("Task is already complete");
            }
            result = value;
            zzc = true;
        }
        zzb.flush(this);
    }

    public void zzi() {
        synchronized (zza) {
            if (!zzc) {
                return;
            }
        }
        zzb.flush(this);
    }

    public boolean isSuccessful() {
        synchronized (zza) {
            return zzc;
        }
    }

    public T getResult() {
        synchronized (zza) {
            if (!zzc) {
                throw new IllegalStateException("Task is not yet complete");
            }
            return result;
        }
    }
}
