// Stand-in for the Mobile Ads native-template load callback: holds the screen and the container an
// ad would be shown in.
package com.google.nativetemplates.utils;

import android.app.Activity;
import android.widget.FrameLayout;

public final class NativeTemplateCallback {
    public final Activity activity;
    public final FrameLayout container;
    public final Activity host;
    public final int kind;

    public NativeTemplateCallback(Activity activity, FrameLayout container, Activity host, int kind) {
        this.activity = activity;
        this.container = container;
        this.host = host;
        this.kind = kind;
    }
}
