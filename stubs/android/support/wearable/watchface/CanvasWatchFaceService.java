// Stand-in for the Wear OS support library's CanvasWatchFaceService (the watch-face host side):
// a WallpaperService whose Engine records what the face asks of the host.
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.support.wearable.complications.ComplicationData;
import android.util.SparseIntArray;

public abstract class CanvasWatchFaceService extends WallpaperService {

    public static class Engine extends WallpaperService.Engine {
        /** Redraw requests; no host draws here, so the count stands for the frames asked for. */
        public int invalidateCount;
        public WatchFaceStyle watchFaceStyle;
        public int[] activeComplications;
        public final SparseIntArray defaultProviders = new SparseIntArray();
        private boolean visible;

        public Engine(WallpaperService service) {
            service.super();
        }

        public void invalidate() {
            invalidateCount++;
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }

        public void setWatchFaceStyle(WatchFaceStyle style) {
            watchFaceStyle = style;
        }

        public void setActiveComplications(int... ids) {
            activeComplications = ids.clone();
        }

        public void setDefaultSystemComplicationProvider(int watchFaceComplicationId, int systemProvider) {
            defaultProviders.put(watchFaceComplicationId, systemProvider);
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode, long animationDuration) {
            onAmbientModeChanged(inAmbientMode);
        }

        public void onComplicationDataUpdate(int watchFaceComplicationId, ComplicationData data) {
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
        }

        @Override
        public boolean isVisible() {
            return visible;
        }
    }
}
