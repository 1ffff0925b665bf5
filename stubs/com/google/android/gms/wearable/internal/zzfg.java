// Stand-in for Google Play services' send-message call (zzfg): sends the bytes to a node through the data layer.
package com.google.android.gms.wearable.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.Wearable;

public final class zzfg extends PendingResult<zzfk> {
    private final String nodeId;
    private final byte[] data;

    public zzfg(GoogleApiClient client, String nodeId, byte[] data) {
        this.nodeId = nodeId;
        this.data = data;
    }

    @Override
    protected void zaa() {
        setResult(new zzfk(new Status(Wearable.sendMessage(nodeId, data))));
    }
}
