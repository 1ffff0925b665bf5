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
        WaterfallSplashActivity.openNextScreen(activity);
    }
}
