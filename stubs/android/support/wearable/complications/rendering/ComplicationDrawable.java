// Stand-in for the Wear OS support library's ComplicationDrawable: stores the slot's style and data and
// draws the data's text centred in its bounds (active style); with no data or empty bounds it draws nothing.
package android.support.wearable.complications.rendering;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.wearable.complications.ComplicationData;

public class ComplicationDrawable extends Drawable {
    public Context context;
    public ComplicationData complicationData;
    public Typeface textTypefaceActive, titleTypefaceActive, textTypefaceAmbient, titleTypefaceAmbient;
    public int textColorActive, titleColorActive, iconColorActive, rangedValuePrimaryColorActive;
    public int textColorAmbient, titleColorAmbient, iconColorAmbient, rangedValuePrimaryColorAmbient;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ComplicationDrawable() {
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setContext(Context context) { this.context = context; }

    public void setComplicationData(ComplicationData data) { complicationData = data; }

    public void setTextTypefaceActive(Typeface t) { textTypefaceActive = t; }
    public void setTitleTypefaceActive(Typeface t) { titleTypefaceActive = t; }
    public void setTextTypefaceAmbient(Typeface t) { textTypefaceAmbient = t; }
    public void setTitleTypefaceAmbient(Typeface t) { titleTypefaceAmbient = t; }

    public void setTextColorActive(int c) { textColorActive = c; }
    public void setTitleColorActive(int c) { titleColorActive = c; }
    public void setIconColorActive(int c) { iconColorActive = c; }
    public void setRangedValuePrimaryColorActive(int c) { rangedValuePrimaryColorActive = c; }
    public void setTextColorAmbient(int c) { textColorAmbient = c; }
    public void setTitleColorAmbient(int c) { titleColorAmbient = c; }
    public void setIconColorAmbient(int c) { iconColorAmbient = c; }
    public void setRangedValuePrimaryColorAmbient(int c) { rangedValuePrimaryColorAmbient = c; }

    /**
     * This stub ignores currentTimeMillis, whereas the library's ComplicationDrawable renders the
     * data as of that time.
     */
    public void draw(Canvas canvas, long currentTimeMillis) {
        draw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // This stub draws only the data's text, always with the active-style fields. The library's
        // drawable also draws background, border, icon, title and ranged value, and uses the
        // ambient style in ambient mode.
        if (complicationData == null || complicationData.text == null || b.isEmpty()) return;
        textPaint.setTypeface(textTypefaceActive);
        textPaint.setColor(textColorActive);
        textPaint.setTextSize(b.height() / 3f);
        CharSequence t = complicationData.text;
        canvas.drawText(t, 0, t.length(), b.exactCenterX(), b.exactCenterY() + textPaint.getTextSize() / 3f, textPaint);
    }

    @Override public void setAlpha(int alpha) { textPaint.setAlpha(alpha); }
    @Override public void setColorFilter(ColorFilter filter) { textPaint.setColorFilter(filter); }
    @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
}
