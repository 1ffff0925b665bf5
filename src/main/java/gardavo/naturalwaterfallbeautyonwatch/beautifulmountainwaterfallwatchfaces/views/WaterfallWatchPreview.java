/*
 * A View that adds a visibility flag and four corner label strings on top of the base class. Each
 * setter stores its value and calls invalidate, so the next frame shows the change. The three
 * visibility setters all write the same field. While that flag is off, onDraw paints nothing
 * beyond super.onDraw.
 */
package gardavo.naturalwaterfallbeautyonwatch.beautifulmountainwaterfallwatchfaces.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the four corner shortcut labels over the face preview, as the watch does, while the
 * shortcut toggle is on.
 */
public final class WaterfallWatchPreview extends View {
    /**
     * One shared white paint serves all four labels, and anti-aliasing smooths their small glyphs.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean shortCutVisible;
    private String topLeft = "";
    private String topRight = "";
    private String bottomLeft = "";
    private String bottomRight = "";

    public WaterfallWatchPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        // Converts 10 density-independent pixels to pixels, for example 20 px at a density of 2.0.
        paint.setTextSize(10 * getResources().getDisplayMetrics().density);
    }

    public void setShortCutVisible(boolean visible) {
        shortCutVisible = visible;
        invalidate();
    }

    /**
     * Forwards to setShortCutVisible, so it stores the flag and repaints in the same way.
     */
    public void setToggleState(boolean visible) {
        setShortCutVisible(visible);
    }

    /**
     * Does the same forwarding as setToggleState.
     */
    public void updateToggleState(boolean visible) {
        setShortCutVisible(visible);
    }

    public boolean isShortCutVisible() {
        return shortCutVisible;
    }

    public void setTopLeft(String label) {
        topLeft = label;
        invalidate();
    }

    public void setTopRight(String label) {
        topRight = label;
        invalidate();
    }

    public void setBottomLeft(String label) {
        bottomLeft = label;
        invalidate();
    }

    public void setBottomRight(String label) {
        bottomRight = label;
        invalidate();
    }

    public String getTopLeft() {
        return topLeft;
    }

    public String getTopRight() {
        return topRight;
    }

    public String getBottomLeft() {
        return bottomLeft;
    }

    public String getBottomRight() {
        return bottomRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shortCutVisible) {
            return;
        }
        float w = getWidth();
        float h = getHeight();
        // Positions are fractions of the current size. For a 200 by 200 view, the top labels sit
        // on baseline y 50 and the bottom labels on y 160, while left labels start at x 30 and
        // right labels at x 110. The y value is the text baseline, not the top of the glyphs.
        float top = h * 0.25f;
        float bottom = h * 0.8f;
        // Labels are trimmed before drawing, so surrounding spaces never shift a label. The
        // default empty strings draw nothing.
        canvas.drawText(topLeft.trim(), w * 0.15f, top, paint);
        canvas.drawText(topRight.trim(), w * 0.55f, top, paint);
        canvas.drawText(bottomLeft.trim(), w * 0.15f, bottom, paint);
        canvas.drawText(bottomRight.trim(), w * 0.55f, bottom, paint);
    }
}
