/*
 * Handles two kinds of taps, chosen by kind: the apply button of the promo-code dialog, and a tap
 * on a watch-background list item. For kind 0, target is the code EditText and context is the
 * PromoCodeDialog. For any other kind, target is the WatchBackgroundAdapter and context is the
 * tapped BackgroundViewHolder. The background path updates the selecting activity's visible panel,
 * preview, saved position and saved URL, then updates the adapter's selection.
 */
package app.settings;

import adapters.WatchBackgroundAdapter;
import adapters.BackgroundViewHolder;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.billing.BillingSetupListener;

import callbacks.BackgroundSelectListener;

import kotlin.jvm.internal.Intrinsics;

import dialogs.PromoCodeDialog;

import java.util.ArrayList;

import settings.WaterfallPreferences;

import viewbinding.PromoCodeBinding;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSelectWatchBGActivity;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSubscribeActivity;

public final class WaterfallClickListener implements View.OnClickListener {
    public final Object context;
    public final int kind;
    public final Object target;

    public WaterfallClickListener(Object target, int kind, Object context) {
        this.kind = kind;
        this.target = target;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        ArrayList<String> selectedList;
        String indexLabel;
        int i;
        int kind = this.kind;
        Object contextObject = this.context;
        Object targetObject = this.target;
        switch (kind) {
            case 0:
                EditText editText = (EditText) targetObject;
                PromoCodeDialog promoDialog = (PromoCodeDialog) contextObject;
                Intrinsics.checkNotNullParameter(editText, "$newEditText");
                Intrinsics.checkNotNullParameter(promoDialog, "this$0");
                String enteredCode = editText.getText().toString();
                // An exact, case-sensitive match with the dialog's promoCode closes the dialog and
                // marks the subscription activity's preferences as purchased with purchase state
                // 1. It then leaves that activity through the back dispatcher.
                if (Intrinsics.areEqual(enteredCode, (String) promoDialog.promoCode)) {
                    ((Dialog) promoDialog.dialog).dismiss();
                    Toast.makeText((Context) promoDialog.context, "Premium Activated Successfully.", 0).show();
                    WaterfallSubscribeActivity waterfallSubscribeActivity = ((BillingSetupListener) promoDialog.callback).activity;
                    Toast.makeText(waterfallSubscribeActivity, "Premium Activated Successfully.", 0).show();
                    WaterfallPreferences premiumPreferences = waterfallSubscribeActivity.waterfallPreferenceBilling;
                    // waterfallPreferenceBilling is a late-initialized property. If it was never
                    // set, Kotlin's uninitialized-property exception is thrown and the throw null
                    // after it is never reached.
                    if (premiumPreferences == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("waterfallPreferenceBilling");
                        throw null;
                    }
                    premiumPreferences.setPurchased(true);
                    WaterfallPreferences statePreferences = waterfallSubscribeActivity.waterfallPreferenceBilling;
                    if (statePreferences != null) {
                        statePreferences.setPurchaseState(1);
                        waterfallSubscribeActivity.getOnBackPressedDispatcher().onBackPressed();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("waterfallPreferenceBilling");
                    throw null;
                }
                // On a mismatch the dialog stays open, shows its error text and disables the apply
                // button.
                PromoCodeBinding binding = (PromoCodeBinding) promoDialog.binding;
                ((TextView) binding.errorText).setVisibility(0);
                ((TextView) binding.applyButton).setEnabled(false);
                Toast.makeText((Context) promoDialog.context, "Enter valid promotion code", 0).show();
                return;
            default:
                WatchBackgroundAdapter adapter = (WatchBackgroundAdapter) targetObject;
                BackgroundViewHolder holder = (BackgroundViewHolder) contextObject;
                BackgroundSelectListener callback = adapter.onItemSelected;
                // The tapped URL is read from the adapter's items at the holder's current adapter
                // position.
                String clickedUrl = adapter.items.get(holder.getAdapterPosition());
                WaterfallSelectWatchBGActivity waterfallSelectWatchBGActivity = callback.activity;
                // The watch_type_digital preference, true when unset, decides which list, panel,
                // saved position key and position field are used.
                if (waterfallSelectWatchBGActivity.getPrefs().preferences.getBoolean("watch_type_digital", true)) {
                    View analogView = waterfallSelectWatchBGActivity.getBinding().selectdAnalog;
                    analogView.setVisibility(View.GONE);
                    View digitalView = waterfallSelectWatchBGActivity.getBinding().selectdDigital;
                    digitalView.setVisibility(View.VISIBLE);
                    selectedList = waterfallSelectWatchBGActivity.digitalList;
                    // The URL must appear in digitalList; otherwise indexOf gives -1 and the get
                    // calls below throw IndexOutOfBoundsException.
                    waterfallSelectWatchBGActivity.selectedDigitalPos = selectedList.indexOf(clickedUrl);
                    waterfallSelectWatchBGActivity.getPrefs().putInt("selected_digital_pos", waterfallSelectWatchBGActivity.selectedDigitalPos);
                    String previewUrl = selectedList.get(waterfallSelectWatchBGActivity.selectedDigitalPos);
                    indexLabel = "digitalList[selectedDigitalPos]";
                    Intrinsics.checkNotNullExpressionValue(previewUrl, "digitalList[selectedDigitalPos]");
                    waterfallSelectWatchBGActivity.updatePreview(previewUrl);
                    WaterfallPreferences preferences = waterfallSelectWatchBGActivity.getPrefs();
                    String savedUrl = selectedList.get(waterfallSelectWatchBGActivity.selectedDigitalPos);
                    Intrinsics.checkNotNullExpressionValue(savedUrl, "digitalList[selectedDigitalPos]");
                    preferences.editor.putString("selected_url", savedUrl).apply();
                    i = waterfallSelectWatchBGActivity.selectedDigitalPos;
                } else {
                    View analogView = waterfallSelectWatchBGActivity.getBinding().selectdAnalog;
                    analogView.setVisibility(View.VISIBLE);
                    View digitalView = waterfallSelectWatchBGActivity.getBinding().selectdDigital;
                    digitalView.setVisibility(View.GONE);
                    selectedList = waterfallSelectWatchBGActivity.analogList;
                    // This is the same lookup against analogList. For example, if the URL is the
                    // third analog entry, selectedAnalogPos becomes 2 and is saved under
                    // selected_analog_pos.
                    waterfallSelectWatchBGActivity.selectedAnalogPos = selectedList.indexOf(clickedUrl);
                    waterfallSelectWatchBGActivity.getPrefs().putInt("selected_analog_pos", waterfallSelectWatchBGActivity.selectedAnalogPos);
                    String previewUrl = selectedList.get(waterfallSelectWatchBGActivity.selectedAnalogPos);
                    indexLabel = "analogList[selectedAnalogPos]";
                    Intrinsics.checkNotNullExpressionValue(previewUrl, "analogList[selectedAnalogPos]");
                    waterfallSelectWatchBGActivity.updatePreview(previewUrl);
                    WaterfallPreferences preferences = waterfallSelectWatchBGActivity.getPrefs();
                    String savedUrl = selectedList.get(waterfallSelectWatchBGActivity.selectedAnalogPos);
                    Intrinsics.checkNotNullExpressionValue(savedUrl, "analogList[selectedAnalogPos]");
                    preferences.putString("selected_url", savedUrl);
                    i = waterfallSelectWatchBGActivity.selectedAnalogPos;
                }
                // i and indexLabel carry the chosen branch's position and null-check label, so
                // this shared step stores that branch's URL as selectedUrl.
                String selectedUrl = selectedList.get(i);
                Intrinsics.checkNotNullExpressionValue(selectedUrl, indexLabel);
                waterfallSelectWatchBGActivity.selectedUrl = selectedUrl;
                // selectedItem is set to the tapped URL before refresh so that refresh sees the
                // new selection.
                adapter.selectedItem = adapter.items.get(holder.getAdapterPosition());
                adapter.refresh();
                return;
        }
    }
}
