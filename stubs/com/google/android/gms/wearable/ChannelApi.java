// Stand-in for Google Play services' ChannelApi: only the ChannelListener callbacks the listener service implements.
package com.google.android.gms.wearable;

import com.google.android.gms.wearable.internal.zzbq;

public interface ChannelApi {
    interface ChannelListener {
        void onInputClosed(zzbq channel);

        void onChannelOpened(zzbq channel);

        void onOutputClosed(zzbq channel);

        void onChannelClosed(zzbq channel);
    }
}
