// Stand-in for Google Play services' wearable listener handler (zzn): while its service lives (from its
// creation until zzd()), the data layer hands it data events, and it runs the service's
// onDataChanged(DataEventBuffer) on its looper's thread, as Play services would.
package com.google.android.gms.wearable;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class zzn extends Handler {
    private final Context service;

    public zzn(Context service, Looper looper) {
        super(looper);
        this.service = service;
        Wearable.listeners.add(this);
    }

    public void zzd() {
        Wearable.listeners.remove(this);
    }

    void onDataChanged(DataEventBuffer events) {
        Method method;
        try {
            method = service.getClass().getMethod("onDataChanged", DataEventBuffer.class);
        } catch (NoSuchMethodException e) {
            return;
        }
        post(() -> {
            try {
                method.invoke(service, events);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
            }
        });
    }
}
