// Stand-in for Google Play services' DataItemRef (zzdk): the data item of one row of a batch.
package com.google.android.gms.wearable.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;

public final class zzdk implements DataItem {
    private final DataHolder holder;
    private final int row;

    public zzdk(DataHolder holder, int row, int window) {
        this.holder = holder;
        this.row = row;
    }

    @Override
    public DataMap getDataMap() {
        return (DataMap) holder.getValue(row, "data");
    }
}
