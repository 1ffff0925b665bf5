// Stand-in for Google Play services' Wearable Node: a device connected through the data layer.
package com.google.android.gms.wearable;

public interface Node {
    String getId();

    String getDisplayName();
}
