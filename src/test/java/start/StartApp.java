package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.WindowInsets;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.R;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.WaterfallWatchFace;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.WaterfallWatchFaceEngine;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSelectWatchBGActivity;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSubscribeActivity;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.service.WaterfallBGWearableListenerService;

/**
 * The start command (README): runs the app in its host, Robolectric, doing only the host's part. It launches the
 * manifest's launcher activity and the screens a user reaches from it, applies a face from the picker (which the
 * data-layer stand-in hands to the watch's listener service), then creates the watch face and draws it. Each screen
 * and face is saved as a PNG under target/start/. Not part of the test suite (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final File out = new File("target/start");
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        out.mkdirs();
        // Play services would start the listener service; here it runs for the whole session.
        WaterfallBGWearableListenerService sync = Robolectric.buildService(WaterfallBGWearableListenerService.class).create().get();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launch, "1-splash");
        // The in-app update screen it starts for a result returns at once; the host hands that result back.
        ShadowActivity.IntentForResult update = shadowOf(splash).getNextStartedActivityForResult();
        Activity updater = Robolectric.buildActivity(Class.forName(update.intent.getComponent().getClassName()).asSubclass(Activity.class), update.intent).setup().get();
        shadowOf(splash).receiveResult(update.intent, shadowOf(updater).getResultCode(), shadowOf(updater).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // No purchase: the splash's timer opens the premium screen; closing it goes on to the face picker.
        Activity subscribe = open(shadowOf(splash).getNextStartedActivity(), "2-premium");
        ((WaterfallSubscribeActivity) subscribe).binding.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WaterfallSelectWatchBGActivity picker = (WaterfallSelectWatchBGActivity) open(shadowOf(subscribe).getNextStartedActivity(), "3-picker");

        // Apply the selected digital face to the watch, then draw it there.
        picker.getBinding().actionButton.performClick();
        deliver(sync);
        face("5-face-digital");

        // The shortcut editor, reached from the picker's options.
        picker.getBinding().shortcutsOption.performClick();
        open(shadowOf(picker).getNextStartedActivity(), "4-shortcuts");

        // The analog tab, applied and drawn.
        picker.getBinding().analogTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        save(picker.getWindow().getDecorView(), "3-picker-analog");
        picker.getBinding().actionButton.performClick();
        deliver(sync);
        face("6-face-analog");
    }

    private Activity open(Intent intent, String name) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        save(activity.getWindow().getDecorView(), name);
        return activity;
    }

    // The picker sends from a background thread; the host runs the service's handler until the face is stored.
    private void deliver(WaterfallBGWearableListenerService sync) throws Exception {
        SharedPreferences stored = app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE);
        long before = stored.getLong("time_stamp", 0);
        for (int i = 0; i < 500 && stored.getLong("time_stamp", 0) == before; i++) {
            Thread.sleep(20);
            shadowOf(sync.getServiceHandler().getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("start: the watch stored the face sent at " + stored.getLong("time_stamp", 0));
    }

    private void face(String name) throws Exception {
        WaterfallWatchFace face = Robolectric.buildService(WaterfallWatchFace.class).create().get();
        WaterfallWatchFaceEngine engine = (WaterfallWatchFaceEngine) face.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 454, 454);
        engine.onApplyWindowInsets(new WindowInsets.Builder().setRound(true).build());
        engine.onVisibilityChanged(true);
        Bitmap bitmap = Bitmap.createBitmap(454, 454, Bitmap.Config.ARGB_8888);
        for (int frame = 0; frame < 3; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            engine.onDraw(new Canvas(bitmap), new Rect(0, 0, 454, 454));
        }
        write(bitmap, name);
        engine.onVisibilityChanged(false);
    }

    private void save(View root, String name) throws Exception {
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        write(bitmap, name);
    }

    private void write(Bitmap bitmap, String name) throws Exception {
        try (FileOutputStream stream = new FileOutputStream(new File(out, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("start: saved " + new File(out, name + ".png"));
    }
}
