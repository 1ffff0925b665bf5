// Stand-in for Google Play services' DataEventBuffer: one data event (zzdd) per row of its DataHolder.
package com.google.android.gms.wearable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.internal.zzdd;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Unlike Play services' DataEventBuffer, this buffer holds no cursor window, so readers need not
 * release it when done.
 */
public final class DataEventBuffer implements Iterable<zzdd> {
    private final DataHolder holder;

    public DataEventBuffer(DataHolder holder) {
        this.holder = holder;
    }

    @Override
    public Iterator<zzdd> iterator() {
        return new Iterator<zzdd>() {
            private int row;

            @Override
            public boolean hasNext() {
                return row < holder.zad;
            }

            @Override
            public zzdd next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                zzdd event = new zzdd(holder, row, holder.getWindowIndex(row));
                row++;
                return event;
            }
        };
    }
}
