// Stand-in for Google Play services' wearable channel (zzbq): the type the ChannelListener callbacks receive.
package com.google.android.gms.wearable.internal;

public final class zzbq {
}
