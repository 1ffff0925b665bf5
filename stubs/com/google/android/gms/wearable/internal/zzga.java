// Stand-in for Google Play services' get-connected-nodes call (zzga): reads the data layer's connected nodes.
package com.google.android.gms.wearable.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.wearable.Wearable;

public final class zzga extends PendingResult<zzgb> {
    public zzga(GoogleApiClient client) {
    }

    @Override
    protected void zaa() {
        setResult(new zzgb(Wearable.connectedNodes()));
    }
}
