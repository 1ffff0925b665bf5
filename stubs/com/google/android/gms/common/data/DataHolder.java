// Stand-in for Google Play services' DataHolder: the rows of a data-event batch (columns "path",
// "event_type" and "data", the item's DataMap).
package com.google.android.gms.common.data;

import java.util.List;
import java.util.Map;

public final class DataHolder {
    private final List<Map<String, Object>> rows;
    public final int zad;

    public DataHolder(List<Map<String, Object>> rows) {
        this.rows = rows;
        this.zad = rows.size();
    }

    public int getWindowIndex(int row) {
        if (row < 0 || row >= zad) {
            throw new IllegalStateException("row " + row + " out of range");
        }
        return 0;
    }

    public Object getValue(int row, String column) {
        getWindowIndex(row);
        return rows.get(row).get(column);
    }

    public String getString(int row, int window, String column) {
        return (String) getValue(row, column);
    }
}
