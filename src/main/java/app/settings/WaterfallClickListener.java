package app.settings;

import adapters.BackgroundAdapter;
import adapters.BackgroundViewHolder;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import callbacks.BackgroundSelectCallback;
import callbacks.PromoCodeCallback;

import checks.Checks;

import dialogs.PromoCodeDialog;

import java.util.ArrayList;

import util.PreferenceStore;

import viewbinding.PromoCodeBinding;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSelectWatchBGActivity;
import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSubscribeActivity;

public final class WaterfallClickListener implements View.OnClickListener {
    public final Object context;
    public final int kind;
    public final Object target;

    public WaterfallClickListener(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.context = obj2;
    }

    @Override
    public final void onClick(View view) {
        ArrayList selectedList;
        String indexLabel;
        int i;
        int kind = this.kind;
        Object contextObject = this.context;
        Object targetObject = this.target;
        switch (kind) {
            case 0:
                EditText editText = (EditText) targetObject;
                PromoCodeDialog promoDialog = (PromoCodeDialog) contextObject;
                Checks.checkParameter(editText, "$newEditText");
                Checks.checkParameter(promoDialog, "this$0");
                String enteredCode = editText.getText().toString();
                if (Checks.areEqual(enteredCode, (String) promoDialog.promoCode)) {
                    ((Dialog) promoDialog.dialog).dismiss();
                    Toast.makeText((Context) promoDialog.context, "Premium Activated Successfully.", 0).show();
                    WaterfallSubscribeActivity waterfallSubscribeActivity = ((PromoCodeCallback) promoDialog.callback).activity;
                    Toast.makeText(waterfallSubscribeActivity, "Premium Activated Successfully.", 0).show();
                    PreferenceStore premiumPreferences = waterfallSubscribeActivity.waterfallPreferenceBilling;
                    if (premiumPreferences == null) {
                        Checks.throwUninitialized("waterfallPreferenceBilling");
                        throw null;
                    }
                    premiumPreferences.setPremium(true);
                    PreferenceStore statePreferences = waterfallSubscribeActivity.waterfallPreferenceBilling;
                    if (statePreferences != null) {
                        statePreferences.setPremiumState(1);
                        waterfallSubscribeActivity.k().b();
                        return;
                    }
                    Checks.throwUninitialized("waterfallPreferenceBilling");
                    throw null;
                }
                PromoCodeBinding binding = (PromoCodeBinding) promoDialog.binding;
                ((TextView) binding.errorText).setVisibility(0);
                ((TextView) binding.applyButton).setEnabled(false);
                Toast.makeText((Context) promoDialog.context, "Enter valid promotion code", 0).show();
                return;
            default:
                BackgroundAdapter adapter = (BackgroundAdapter) targetObject;
                BackgroundViewHolder holder = (BackgroundViewHolder) contextObject;
                Checks.checkParameter(adapter, "this$0");
                Checks.checkParameter(holder, "$this_with");
                BackgroundSelectCallback callback = adapter.callback;
                Checks.checkNotNull(callback);
                String str = (String) adapter.items.get(holder.c());
                WaterfallSelectWatchBGActivity waterfallSelectWatchBGActivity = callback.activity;
                if (((SharedPreferences) waterfallSelectWatchBGActivity.getPreferences().preferences).getBoolean("watch_type_digital", true)) {
                    View analogView = waterfallSelectWatchBGActivity.getBinding().selectdAnalog;
                    Checks.checkExpression(analogView, "binding.selectdAnalog");
                    analogView.setVisibility(8);
                    View digitalView = waterfallSelectWatchBGActivity.getBinding().selectdDigital;
                    Checks.checkExpression(digitalView, "binding.selectdDigital");
                    digitalView.setVisibility(0);
                    selectedList = waterfallSelectWatchBGActivity.digitalMainList;
                    Checks.checkParameter(selectedList, "<this>");
                    waterfallSelectWatchBGActivity.digitalSelectedIndex = selectedList.indexOf(str);
                    waterfallSelectWatchBGActivity.getPreferences().putInt("selected_digital_pos", waterfallSelectWatchBGActivity.digitalSelectedIndex);
                    Object previewUrl = selectedList.get(waterfallSelectWatchBGActivity.digitalSelectedIndex);
                    indexLabel = "digitalMainList[digitalSelectedIndex]";
                    Checks.checkExpression(previewUrl, "digitalMainList[digitalSelectedIndex]");
                    waterfallSelectWatchBGActivity.updatePreview((String) previewUrl);
                    PreferenceStore preferences = waterfallSelectWatchBGActivity.getPreferences();
                    Object savedUrl = selectedList.get(waterfallSelectWatchBGActivity.digitalSelectedIndex);
                    Checks.checkExpression(savedUrl, "digitalMainList[digitalSelectedIndex]");
                    ((SharedPreferences.Editor) preferences.editor).putString("selected_url", (String) savedUrl).apply();
                    i = waterfallSelectWatchBGActivity.digitalSelectedIndex;
                } else {
                    View analogView = waterfallSelectWatchBGActivity.getBinding().selectdAnalog;
                    Checks.checkExpression(analogView, "binding.selectdAnalog");
                    analogView.setVisibility(0);
                    View digitalView = waterfallSelectWatchBGActivity.getBinding().selectdDigital;
                    Checks.checkExpression(digitalView, "binding.selectdDigital");
                    digitalView.setVisibility(8);
                    selectedList = waterfallSelectWatchBGActivity.urlList;
                    Checks.checkParameter(selectedList, "<this>");
                    waterfallSelectWatchBGActivity.selectedAnalogIndex = selectedList.indexOf(str);
                    waterfallSelectWatchBGActivity.getPreferences().putInt("selected_analog_pos", waterfallSelectWatchBGActivity.selectedAnalogIndex);
                    Object previewUrl = selectedList.get(waterfallSelectWatchBGActivity.selectedAnalogIndex);
                    indexLabel = "urlList[selectedAnalogIndex]";
                    Checks.checkExpression(previewUrl, "urlList[selectedAnalogIndex]");
                    waterfallSelectWatchBGActivity.updatePreview((String) previewUrl);
                    PreferenceStore preferences = waterfallSelectWatchBGActivity.getPreferences();
                    Object savedUrl = selectedList.get(waterfallSelectWatchBGActivity.selectedAnalogIndex);
                    Checks.checkExpression(savedUrl, "urlList[selectedAnalogIndex]");
                    preferences.putString("selected_url", (String) savedUrl);
                    i = waterfallSelectWatchBGActivity.selectedAnalogIndex;
                }
                Object selectedUrl = selectedList.get(i);
                Checks.checkExpression(selectedUrl, indexLabel);
                waterfallSelectWatchBGActivity.selectedUrl = (String) selectedUrl;
                adapter.selectedItem = (String) adapter.items.get(holder.c());
                adapter.refresh();
                return;
        }
    }
}
