// Stand-in for Google Play services' DataEventRef (zzdd): one row of a data-event batch.
package com.google.android.gms.wearable.internal;

import com.google.android.gms.common.data.DataHolder;

public final class zzdd {
    public final DataHolder mDataHolder;
    public final int mDataRow;
    public final int zza;

    public zzdd(DataHolder holder, int row, int window) {
        this.mDataHolder = holder;
        this.mDataRow = row;
        this.zza = window;
    }

    // The event type: 1 changed, 2 deleted.
    public int getInteger() {
        return (Integer) mDataHolder.getValue(mDataRow, "event_type");
    }
}
