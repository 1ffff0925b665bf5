// Stand-in for Google Play services' send-message result (zzfk): its Status.
package com.google.android.gms.wearable.internal;

import com.google.android.gms.common.api.Status;

public final class zzfk {
    public final Status zza;

    public zzfk(Status status) {
        this.zza = status;
    }
}
