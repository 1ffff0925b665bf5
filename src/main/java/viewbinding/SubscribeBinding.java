/*
 * Inflates the subscribe screen layout and finds its price text and its four action views by id,
 * keeping each in a final field.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.R;

/** Views of the subscribe screen (R.layout.activity_waterfall_subscribe). */
public final class SubscribeBinding {
    public final ConstraintLayout root;
    public final TextView priceText;
    public final View closeButton;
    public final View restoreButton;
    public final View buyButton;
    public final View promoButton;

    private SubscribeBinding(ConstraintLayout root) {
        this.root = root;
        this.priceText = root.findViewById(R.id.priceText);
        this.closeButton = root.findViewById(R.id.closeButton);
        this.restoreButton = root.findViewById(R.id.restoreButton);
        this.buyButton = root.findViewById(R.id.buyButton);
        this.promoButton = root.findViewById(R.id.promoButton);
    }

    public static SubscribeBinding inflate(LayoutInflater inflater) {
        // The cast requires the layout's root element to be a ConstraintLayout; any other root
        // type throws ClassCastException here. With no parent, the root stays detached for the
        // caller to attach.
        return new SubscribeBinding((ConstraintLayout) inflater.inflate(R.layout.activity_waterfall_subscribe, null, false));
    }
}
