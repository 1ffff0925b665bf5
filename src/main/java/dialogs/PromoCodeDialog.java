/*
 * Builds the promotion code dialog for the premium screen. It inflates the binding, makes the root
 * the dialog's content, and wires the apply button to a WaterfallClickListener with code 0 that
 * receives the code field and this object. The dialog is created but not shown here; callers show
 * it through the public dialog field.
 */
package dialogs;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.billing.BillingSetupListener;
import app.settings.WaterfallClickListener;

import viewbinding.PromoCodeBinding;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.activity.WaterfallSubscribeActivity;

/**
 * The promotion code dialog. No code is provisioned, so {@code promoCode} stays null and every entry is
 * refused. Editing the entry clears a refusal.
 */
public final class PromoCodeDialog {
    public String promoCode;
    public final Dialog dialog;
    public final WaterfallSubscribeActivity context;
    public final BillingSetupListener callback;
    public final PromoCodeBinding binding;

    public PromoCodeDialog(WaterfallSubscribeActivity context, BillingSetupListener callback) {
        this.context = context;
        this.callback = callback;
        this.binding = PromoCodeBinding.inflate(context.getLayoutInflater());
        this.dialog = new Dialog(context);
        dialog.setContentView(binding.root);
        binding.applyButton.setOnClickListener(new WaterfallClickListener(binding.codeInput, 0, this));
        binding.codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including deletions, so apply is enabled again even
                // when the field has been emptied.
                binding.errorText.setVisibility(View.GONE);
                binding.applyButton.setEnabled(true);
            }
        });
    }
}
