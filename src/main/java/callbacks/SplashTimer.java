package callbacks;

import android.os.CountDownTimer;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSplashActivity;

/** Holds the splash for its delay, then opens the next screen. */
public final class SplashTimer extends CountDownTimer {
    public final WaterfallSplashActivity activity;

    public SplashTimer(WaterfallSplashActivity activity, long millisInFuture) {
        super(millisInFuture, 1000);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // A splash that was closed (back key, or the update screen's 123456 result) opens nothing.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        WaterfallSplashActivity.openNextScreen(activity);
    }
}
