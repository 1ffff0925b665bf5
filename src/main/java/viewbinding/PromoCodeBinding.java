/*
 * Inflates the promotion code dialog layout once and keeps its input, error text and apply button
 * in final fields.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.R;

/** Views of the promotion code dialog (R.layout.dialog_promo_code). */
public final class PromoCodeBinding {
    public final View root;
    public final EditText codeInput;
    public final TextView errorText;
    public final Button applyButton;

    private PromoCodeBinding(View root) {
        this.root = root;
        this.codeInput = root.findViewById(R.id.codeInput);
        this.errorText = root.findViewById(R.id.errorText);
        this.applyButton = root.findViewById(R.id.applyButton);
    }

    public static PromoCodeBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the detached layout root, ready to serve
        // as a dialog's content. Any id missing from the layout leaves its field null.
        return new PromoCodeBinding(inflater.inflate(R.layout.dialog_promo_code, null, false));
    }
}
