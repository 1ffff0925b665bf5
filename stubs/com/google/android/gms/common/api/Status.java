// Stand-in for Google Play services' Status: the outcome code of a call (0 success, greater than 0 a failure).
package com.google.android.gms.common.api;

public final class Status {
    public final int zzc;

    public Status(int statusCode) {
        this.zzc = statusCode;
    }
}
