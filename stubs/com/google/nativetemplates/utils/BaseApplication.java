// Stand-in for the Mobile Ads SDK start-up the native-templates helper runs; no ads are served here.
package com.google.nativetemplates.utils;

import android.content.Context;

public final class BaseApplication {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Context context;

        public void init(Context context) {
            this.context = context.getApplicationContext();
        }
    }
}
