package gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.shortcut.WaterfallAppShortCut;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import settings.WaterfallPreferences;

import viewbinding.WatchScreenBinding;

/**
 * Shared base of the face picker and the shortcut editor: both inflate the same screen layout and
 * show only their own panel of it.
 */
public abstract class WaterfallBaseActivity extends AppCompatActivity {
    private WatchScreenBinding binding;
    private WaterfallPreferences prefs;

    // Indexes into the full analog and digital face lists, as stored under "selected_*_pos".
    public int selectedAnalogPos;
    public int selectedDigitalPos;
    // The selected digital face's asset folder, which holds its waterfall_data.json.
    public String assetFolder;
    public boolean changesMade = false;
    // The face last picked in the list.
    public String selectedUrl;

    // Built on first use, so it can be read before setContentView.
    public WatchScreenBinding getBinding() {
        if (binding == null) {
            binding = WatchScreenBinding.inflate(getLayoutInflater());
        }
        return binding;
    }

    public WaterfallPreferences getPrefs() {
        if (prefs == null) {
            prefs = new WaterfallPreferences(this);
        }
        return prefs;
    }

    /** The corner label for a stored slot value, as the watch shows it; 0 is "". */
    public static String shortcutAction(int type) {
        return WaterfallAppShortCut.getShortCutType(type);
    }

    /**
     * The face catalogue: one asset folder per face under "analog" or "digital", by name. Each item
     * is the folder path, e.g. "digital/mist".
     */
    public static List<String> listFaces(Context context, String type) {
        try {
            // Some asset managers list the files below the folders too ("mist/bg.png"); the part
            // before the first "/" is the face folder either way.
            TreeSet<String> names = new TreeSet<>();
            for (String name : context.getAssets().list(type)) {
                names.add(name.split("/")[0]);
            }
            List<String> faces = new ArrayList<>();
            for (String name : names) {
                faces.add(type + "/" + name);
            }
            return faces;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Shows a face's preview image in the preview of its type. */
    public void updatePreview(String url) {
        ImageView view = url.startsWith("digital") ? getBinding().selectdDigital : getBinding().selectdAnalog;
        try (InputStream in = getAssets().open(url + "/preview.png")) {
            view.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedAnalogPos = getPrefs().getInt("selected_analog_pos", 0);
        selectedDigitalPos = getPrefs().getInt("selected_digital_pos", 0);
        assetFolder = listFaces(this, "digital").get(selectedDigitalPos);
    }
}
