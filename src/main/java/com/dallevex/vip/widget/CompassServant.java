/*
 * Draws a sound level gauge: setPointerDecibel clamps the value, notifies the listener only when
 * it changes, and asks for a redraw, and onDraw paints the dial from the stored value.
 */
package com.dallevex.vip.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Sound level dial from 0 to 120 dB with a pointer; tells its listener when the pointer moves. */
public class CompassServant extends View {
    public static final int MAX_DECIBEL = 120;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ServantListener servantListener;
    private int pointerDecibel;

    public interface ServantListener {
        void onServantChanged();
    }

    public CompassServant(Context context) {
        this(context, null);
    }

    public CompassServant(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setServantListener(ServantListener listener) {
        this.servantListener = listener;
    }

    public void setPointerDecibel(int decibel) {
        // Clamped to the dial's range: 150 becomes 120 and -5 becomes 0.
        int value = Math.max(0, Math.min(MAX_DECIBEL, decibel));
        int previous = pointerDecibel;
        pointerDecibel = value;
        // Setting the same value again, or one that clamps to the same value, sends no
        // notification, but the view is still redrawn.
        if (value != previous && servantListener != null) {
            servantListener.onServantChanged();
        }
        invalidate();
    }

    public int getPointerDecibel() {
        return pointerDecibel;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dial uses 80% of half the smaller side, so it fits in a view that isn't square.
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.8f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // A single Paint is reused, and the end of onDraw leaves it set to FILL, so style, width
        // and colour must be set again on each pass.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 10);
        paint.setColor(Color.LTGRAY);
        // Canvas angles run clockwise from three o'clock, so starting at 150 and sweeping 240
        // degrees leaves the 120-degree gap at the bottom.
        canvas.drawArc(oval, 150, 240, false, paint);
        // Red above 85 dB, green at or below.
        paint.setColor(pointerDecibel > 85 ? 0xFFF44336 : 0xFF4CAF50);
        canvas.drawArc(oval, 150, 240f * pointerDecibel / MAX_DECIBEL, false, paint);
        // The needle angle follows the filled arc; at 60 dB the angle is 150 + 120 = 270 degrees,
        // which points straight up.
        double angle = Math.toRadians(150 + 240.0 * pointerDecibel / MAX_DECIBEL);
        paint.setStrokeWidth(radius / 30);
        paint.setColor(Color.GRAY);
        canvas.drawLine(cx, cy, (float) (cx + Math.cos(angle) * radius * 0.8), (float) (cy + Math.sin(angle) * radius * 0.8), paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius / 3);
        // The number is drawn centred below the hub, halfway down the radius.
        canvas.drawText(String.valueOf(pointerDecibel), cx, cy + radius / 2, paint);
    }
}
