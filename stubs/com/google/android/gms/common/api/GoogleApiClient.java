// Stand-in for Google Play services' GoogleApiClient: the data layer is in-process, so connecting and
// disconnecting have nothing to do; it runs the calls it is given.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public class GoogleApiClient {
    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApi(context, GoogleApi.Settings.DEFAULT_SETTINGS).zai;
        }
    }

    public final Context context;
    public final GoogleApi zaa;

    GoogleApiClient(Context context, GoogleApi api) {
        this.context = context;
        this.zaa = api;
    }

    public void blockingConnect(long timeout, TimeUnit unit) {
    }

    public <T extends PendingResult<?>> T enqueue(T call) {
        call.zaa();
        return call;
    }

    public void disconnect() {
    }
}
