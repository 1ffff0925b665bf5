// Stand-in for Google Play services' DataItem: a stored item of the data layer, carrying its DataMap.
package com.google.android.gms.wearable;

public interface DataItem {
    DataMap getDataMap();
}
