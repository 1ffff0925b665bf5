// Stand-in for Google Play services' blocking-await listener (zzad): its latch is counted down when the
// task it listens to finishes.
package com.google.android.gms.tasks;

import java.util.concurrent.CountDownLatch;

public final class zzad {
    public final CountDownLatch zza = new CountDownLatch(1);

    public zzad(Object owner) {
    }

    void onFinished() {
        zza.countDown();
    }
}
