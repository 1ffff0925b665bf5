// Stand-in for Google Play services' wearable listener holder (zzbc): holds its listener, nothing more.
package com.google.android.gms.wearable.internal;

import com.google.android.gms.tasks.zzad;

public final class zzbc {
    public final zzad zza;

    public zzbc(zzad listener) {
        this.zza = listener;
    }
}
