// Stand-in for Google Play services' Wearable Asset: either inline bytes (zzc, as the phone creates it) or,
// once stored by the data layer, a reference by digest (zzd) whose bytes the data layer serves.
package com.google.android.gms.wearable;

public final class Asset {
    public final byte[] zzc;
    public final String zzd;

    private Asset(byte[] data, String digest) {
        this.zzc = data;
        this.zzd = digest;
    }

    public static Asset createFromBytes(byte[] data) {
        if (data == null) {
            throw new IllegalArgumentException("Asset data cannot be null");
        }
        return new Asset(data, null);
    }

    public static Asset createFromRef(String digest) {
        if (digest == null) {
            throw new IllegalArgumentException("Asset digest cannot be null");
        }
        return new Asset(null, digest);
    }
}
