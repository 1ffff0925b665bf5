// Stand-in for Google Play services' get-connected-nodes result (zzgb): the nodes.
package com.google.android.gms.wearable.internal;

import com.google.android.gms.wearable.Node;

import java.util.List;

public final class zzgb {
    public final List<Node> zzb;

    public zzgb(List<Node> nodes) {
        this.zzb = nodes;
    }
}
