// Stand-in for Google Play services' PutDataRequest: a path and a snapshot of the DataMap to store.
package com.google.android.gms.wearable;

public final class PutDataRequest {
    public final String path;
    public final DataMap dataMap = new DataMap();

    PutDataRequest(String path, DataMap source) {
        this.path = path;
        this.dataMap.zza.putAll(source.zza);
    }
}
