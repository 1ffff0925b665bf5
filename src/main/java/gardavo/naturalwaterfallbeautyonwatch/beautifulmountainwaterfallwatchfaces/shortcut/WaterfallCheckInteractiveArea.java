/*
 * Represents one tappable area identified by a key string. The constructor stores the key and
 * fixes both position fields at -1, while the point and size fields stay at zero.
 */
package gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.shortcut;

import gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.WaterfallWatchFace;

public final class WaterfallCheckInteractiveArea {
    public final String mKeyValue;
    public float mPX;
    public float mPY;
    public float mTAreaH;
    public float mTAreaW;
    public final float mTPosX;
    public final float mTPosY;

    public WaterfallCheckInteractiveArea(WaterfallWatchFace context, String mKeyValue) {
        this.mKeyValue = mKeyValue;
        this.mTPosX = -1.0f;
        this.mTPosY = -1.0f;
    }
}
