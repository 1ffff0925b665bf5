// Stand-in for Google Play services' wearable listener binder (zzaa) that onBind hands out. Events reach
// the service through its handler zzn, which the in-process data layer calls directly.
package com.google.android.gms.wearable;

import android.app.Service;
import android.os.Binder;

public final class zzaa extends Binder {
    private final Service service;

    public zzaa(Service service) {
        this.service = service;
    }
}
