// Stand-in for Google Play services' get-fd-for-asset result (zzcs): a file-backed descriptor holding the
// asset bytes (null for an unknown asset), the stream opened on it (zzc) and the released flag (zzd).
package com.google.android.gms.wearable.internal;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;

public final class zzcs {
    public final ParcelFileDescriptor zzb;
    public InputStream zzc;
    public boolean zzd;

    public zzcs(ParcelFileDescriptor descriptor) {
        this.zzb = descriptor;
    }
}
