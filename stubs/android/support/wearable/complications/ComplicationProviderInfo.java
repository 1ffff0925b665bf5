// Stand-in for the Wear OS support library's ComplicationProviderInfo (a slot's provider description).
package android.support.wearable.complications;

public class ComplicationProviderInfo {
}
