// Stand-in for Google Play services' GoogleApi: the client-side API object of the in-process data layer.
// zad runs a request at once, since the data layer lives in this process.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApi {
    public static final class Settings {
        public static final Settings DEFAULT_SETTINGS = new Settings();
    }

    public final Context context;
    public final GoogleApiClient zai;

    public GoogleApi(Context context, Settings settings) {
        this.context = context;
        this.zai = new GoogleApiClient(context, this);
    }

    public <T extends PendingResult<?>> T zad(int method, T request) {
        request.zaa();
        return request;
    }
}
