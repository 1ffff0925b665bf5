package wearable;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallBaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import settings.WaterfallPreferences;

/**
 * Sends the selected face and the settings to the watch as one "/waterfallmedata" data item, with
 * every key the watch's listener service reads (it resets any it does not find). Blocks, so it
 * runs on its own thread.
 */
public final class WatchDataSender implements Runnable {
    // Pivot offsets (px from the bottom of each hand image) and complication colour of the analog faces.
    public static final int HOUR_OFFSET = 41;
    public static final int MINUTE_OFFSET = 42;
    public static final int SECOND_OFFSET = 126;
    public static final String COMPLICATION_COLOR = "#eec869";

    public final GoogleApiClient client;
    public final String shortcutString;
    public final Context context;

    public WatchDataSender(GoogleApiClient client, String shortcutString, Context context) {
        this.client = client;
        this.shortcutString = shortcutString;
        this.context = context;
    }

    /** "toggleShort_<on>_<tl>_<tr>_<bl>_<br>" from the stored shortcut settings. */
    public static String shortcutString(WaterfallPreferences prefs) {
        return "toggleShort_" + prefs.preferences.getBoolean("toggle_button_status", false) + "_"
                + prefs.getInt("TOP_LEFT", 1) + "_" + prefs.getInt("TOP_RIGHT", 2) + "_"
                + prefs.getInt("BOTTOM_LEFT", 3) + "_" + prefs.getInt("BOTTOM_RIGHT", 4);
    }

    @Override
    public void run() {
        client.blockingConnect(30, TimeUnit.SECONDS);
        PutDataMapRequest request = PutDataMapRequest.create("/waterfallmedata");
        DataMap map = request.getDataMap();
        WaterfallPreferences prefs = new WaterfallPreferences(context);
        boolean digital = prefs.preferences.getBoolean("watch_type_digital", true);
        String folder = WaterfallBaseActivity.listFaces(context, digital ? "digital" : "analog")
                .get(prefs.getInt(digital ? "selected_digital_pos" : "selected_analog_pos", 0));
        map.putBoolean("type", digital);
        map.putBoolean("is24Hour", prefs.preferences.getBoolean("is24Hour", true));
        map.putString("shortcutString", shortcutString);
        // No complication settings are made on the phone: an empty string leaves the watch's own.
        map.putString("complicationString", "");
        try {
            int size = 0;
            for (String name : context.getAssets().list(folder)) {
                if (name.equals("preview.png") || name.equals("waterfall_data.json")) {
                    continue;
                }
                map.putString(String.valueOf(size++), name);
                map.putAsset(name, Asset.createFromBytes(read(folder + "/" + name)));
            }
            map.putInt("size", size);
            if (digital) {
                map.putString("jsonString", new String(read(folder + "/waterfall_data.json"), StandardCharsets.UTF_8));
            } else {
                map.putInt("hour_offset", HOUR_OFFSET);
                map.putInt("minute_offset", MINUTE_OFFSET);
                map.putInt("second_offset", SECOND_OFFSET);
                map.putString("complication_color", COMPLICATION_COLOR);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        map.putLong("time", System.currentTimeMillis());
        Wearable.DataApi.putDataItem(client, request.asPutDataRequest()).await();
        client.disconnect();
    }

    private byte[] read(String path) throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            return in.readAllBytes();
        }
    }
}
