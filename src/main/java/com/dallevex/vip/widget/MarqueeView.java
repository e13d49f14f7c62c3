/*
 * Scrolls one line of text leftward by drawing it at width minus offset. A self-reposting Runnable
 * increases offset each frame and redraws while the view is attached. Attaching starts that loop
 * and detaching removes it, and setContent restarts the text from the right edge.
 */
package com.dallevex.vip.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * One line of text that scrolls from right to left, textSpeed pixels every 16 ms, and starts
 * over.
 */
public class MarqueeView extends View {
    private static final long FRAME_MILLIS = 16;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String content = "";
    private float textSpeed = 12;
    private float offset;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            offset += textSpeed;
            // Wraps once the text's right end has passed the left edge; e.g. a width of 300 and
            // text 200 wide wraps after offset passes 500.
            if (offset > getWidth() + paint.measureText(content)) {
                offset = 0;
            }
            invalidate();
            postDelayed(this, FRAME_MILLIS);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
        // Reset so that new text enters from the right edge instead of mid-scroll.
        offset = 0;
        invalidate();
    }

    public String getContent() {
        return content;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Size in sp. */
    public void setTextSize(int size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setTextSpeed(float speed) {
        this.textSpeed = speed;
    }

    /** Distance the text has moved from the right edge. */
    public float getOffset() {
        return offset;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the frame loop; onDetachedFromWindow removes the callback, because the tick
        // reposts itself on every run.
        postDelayed(tick, FRAME_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centres the glyphs vertically: ascent is negative, so this baseline puts the middle of
        // the text at half the height.
        canvas.drawText(content, getWidth() - offset, (getHeight() - metrics.ascent - metrics.descent) / 2, paint);
    }
}
