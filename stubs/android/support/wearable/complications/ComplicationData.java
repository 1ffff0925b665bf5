// Stand-in for the Wear OS support library's ComplicationData: the value a provider sends to a slot.
package android.support.wearable.complications;

public class ComplicationData {
    public final CharSequence text;

    public ComplicationData(CharSequence text) {
        this.text = text;
    }
}
