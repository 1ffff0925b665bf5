// Stand-in for Google Play services' Wearable DataMap: a typed key/value map (zza holds the entries).
package com.google.android.gms.wearable;

import java.util.HashMap;

public final class DataMap {
    public final HashMap<String, Object> zza = new HashMap<>();

    public void putBoolean(String key, boolean value) {
        zza.put(key, value);
    }

    public void putInt(String key, int value) {
        zza.put(key, value);
    }

    public void putLong(String key, long value) {
        zza.put(key, value);
    }

    public void putString(String key, String value) {
        zza.put(key, value);
    }

    public void putAsset(String key, Asset value) {
        zza.put(key, value);
    }

    // 0 when the key is missing or holds no int.
    public int getInt(String key) {
        Object value = zza.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }
}
