// Stand-in for Google Play services' GetFdForAssetResponse wrapper (zzda).
package com.google.android.gms.wearable.internal;

public final class zzda {
    public final zzcs zza;

    public zzda(zzcs result) {
        this.zza = result;
    }
}
