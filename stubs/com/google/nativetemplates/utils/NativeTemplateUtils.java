// Stand-in for the Mobile Ads native-template loader. There is no ad service here, so no ad is
// loaded and the container stays empty.
package com.google.nativetemplates.utils;

import android.content.Context;

public final class NativeTemplateUtils {
    private NativeTemplateUtils() {
    }

    public static void load(Context context, NativeTemplateCallback callback) {
        callback.container.removeAllViews();
    }
}
