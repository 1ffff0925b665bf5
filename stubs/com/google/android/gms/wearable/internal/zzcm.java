// Stand-in for Google Play services' get-fd-for-asset request (zzcm): when run, it writes the asset's
// stored bytes to a cache file and completes with a read-only descriptor on it.
package com.google.android.gms.wearable.internal;

import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.Wearable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class zzcm extends PendingResult<zzcs> {
    private final GoogleApiClient client;
    private final Asset asset;

    public zzcm(GoogleApiClient client, Asset asset) {
        this.client = client;
        this.asset = asset;
    }

    @Override
    protected void zaa() {
        byte[] bytes = Wearable.assetBytes(asset.zzd);
        if (bytes == null) {
            setResult(new zzcs(null));
            return;
        }
        try {
            File dir = new File(client.context.getCacheDir(), "wearable assets");
            dir.mkdirs();
            File file = new File(dir, asset.zzd);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            setResult(new zzcs(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)));
        } catch (IOException e) {
            throw new IllegalStateException("Unable to serve asset " + asset.zzd, e);
        }
    }
}
