/*
 * Single click handler for the picker screen, with its action chosen by the kind code given at
 * construction. The two tab codes store the watch type, then swap the adapter to that type's short
 * selection and update the tab states and preview images. The apply code stores the last positions
 * and sends the shortcut string to the watch on a new thread. The shortcut code launches the
 * editor through the activity's result launcher, and the remaining codes open the premium, store,
 * share and privacy screens.
 */
package callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.R;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSelectWatchBGActivity;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallShortcutActivity;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSubscribeActivity;

import settings.WaterfallPreferences;

import wearable.WatchDataSender;

/**
 * The picker's buttons: 0 digital tab, 1 analog tab, 2 apply to the watch, 3 shortcuts, 4 premium,
 * 5 rate, 6 share, 7 privacy policy.
 */
public final class SelectWatchClickListener implements View.OnClickListener {
    public final WaterfallSelectWatchBGActivity activity;
    /**
     * Any kind above 6 falls to the default branch, the privacy policy.
     */
    public final int kind;

    public SelectWatchClickListener(WaterfallSelectWatchBGActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        WaterfallPreferences prefs = activity.getPrefs();
        switch (kind) {
            case 0:
                // Stored first, so later reads of "watch_type_digital", by the load tasks and by
                // the shortcut code, see digital as the shown type.
                prefs.putBoolean("watch_type_digital", true);
                activity.adapter.setItems(activity.digitalSelection);
                // Highlights the selected face from the full list, which is the same string that
                // fillSelection put first in the selection.
                activity.adapter.setSelectedItem(activity.digitalList.get(activity.selectedDigitalPos));
                activity.getBinding().digitalTab.setSelected(true);
                activity.getBinding().analogTab.setSelected(false);
                // The format switch is shown only with the digital tab, and only the preview image
                // of the chosen type stays visible.
                activity.getBinding().formatSwitch.setVisibility(View.VISIBLE);
                activity.getBinding().selectdAnalog.setVisibility(View.GONE);
                activity.getBinding().selectdDigital.setVisibility(View.VISIBLE);
                return;
            case 1:
                prefs.putBoolean("watch_type_digital", false);
                activity.adapter.setItems(activity.analogSelection);
                activity.adapter.setSelectedItem(activity.analogList.get(activity.selectedAnalogPos));
                activity.getBinding().digitalTab.setSelected(false);
                activity.getBinding().analogTab.setSelected(true);
                activity.getBinding().formatSwitch.setVisibility(View.GONE);
                activity.getBinding().selectdAnalog.setVisibility(View.VISIBLE);
                activity.getBinding().selectdDigital.setVisibility(View.GONE);
                return;
            case 2:
                // The splash restores these as the selection on the next launch.
                prefs.putInt("selected_digital_last_pos", activity.selectedDigitalPos);
                prefs.putInt("selected_analog_last_pos", activity.selectedAnalogPos);
                // Each press builds a new client, and WatchDataSender uses it off the main thread
                // together with the shortcut string built from the stored corner values.
                GoogleApiClient client = new GoogleApiClient.Builder(activity).addApi(Wearable.API).build();
                new Thread(new WatchDataSender(client, WatchDataSender.shortcutString(prefs), activity)).start();
                return;
            case 3:
                boolean digital = prefs.preferences.getBoolean("watch_type_digital", true);
                // When the stored type is digital, the default, pos indexes digitalList; otherwise
                // it indexes analogList.
                int pos = digital ? activity.selectedDigitalPos : activity.selectedAnalogPos;
                // The selected face of the tab that is shown, whichever tab was picked on last.
                String url = (digital ? activity.digitalList : activity.analogList).get(pos);
                Intent shortcuts = new Intent(activity, WaterfallShortcutActivity.class);
                // The editor receives both the face's folder path and its index in the full list.
                shortcuts.putExtra("selected_url_list", url);
                shortcuts.putExtra("selected_pos", pos);
                activity.resultLauncher.launch(shortcuts);
                return;
            case 4:
                activity.startActivity(new Intent(activity, WaterfallSubscribeActivity.class));
                return;
            case 5:
                // Opens this package's store listing through the market scheme; startActivity
                // throws ActivityNotFoundException if no app handles that URI.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                return;
            case 6:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text)
                        + "\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
                // A null chooser title leaves the system's default heading.
                activity.startActivity(Intent.createChooser(share, null));
                return;
            default:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_url))));
        }
    }
}
