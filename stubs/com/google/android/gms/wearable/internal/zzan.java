// Stand-in for Google Play services' wearable DataClient implementation (zzan): a GoogleApi on the data layer.
package com.google.android.gms.wearable.internal;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApi;

public final class zzan extends GoogleApi {
    public zzan(Context context, GoogleApi.Settings settings, int clientVersion) {
        super(context, settings);
    }
}
