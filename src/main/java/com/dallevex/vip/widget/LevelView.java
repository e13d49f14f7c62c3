/*
 * Draws a bubble level: a grey outer ring, an inner ring the size of the bubble, and a filled
 * bubble whose colour shows whether both angles are near zero. A size change recomputes the radii
 * and puts the bubble back at the centre. pitchAngle, rollAngle and bubblePoint are set from
 * outside, and isOutOfBounds lets the caller keep the bubble inside the ring.
 */
package com.dallevex.vip.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

/** Bubble level: a ring with the bubble at bubblePoint; the screen that owns it moves the bubble. */
public class LevelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float pitchAngle;
    public float rollAngle;
    public float outerRadius;
    public float bubbleRadius;
    public PointF centerPoint = new PointF();
    public PointF bubblePoint = new PointF();

    public LevelView(Context context) {
        this(context, null);
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The ring spans 90% of the shorter side; e.g. a 400×600 view gives outerRadius 180 and
        // bubbleRadius 30.
        outerRadius = Math.min(w, h) / 2f * 0.9f;
        bubbleRadius = outerRadius / 6;
        // New PointF objects replace the old ones, so a caller still holding the previous
        // bubblePoint no longer moves the drawn bubble.
        centerPoint = new PointF(w / 2f, h / 2f);
        bubblePoint = new PointF(w / 2f, h / 2f);
    }

    /** True when the point lies farther than maxDistance from the centre. */
    public boolean isOutOfBounds(PointF point, float maxDistance) {
        return Math.hypot(point.x - centerPoint.x, point.y - centerPoint.y) > maxDistance;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Counts as level only when both angles lie within 0.02 of zero, in whatever unit the
        // caller stores.
        boolean level = Math.abs(pitchAngle) < 0.02f && Math.abs(rollAngle) < 0.02f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.GRAY);
        canvas.drawCircle(centerPoint.x, centerPoint.y, outerRadius, paint);
        // The inner ring has the bubble's radius and marks the centred position.
        canvas.drawCircle(centerPoint.x, centerPoint.y, bubbleRadius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(level ? 0xFF4CAF50 : 0xFFFFC107);
        canvas.drawCircle(bubblePoint.x, bubblePoint.y, bubbleRadius, paint);
    }
}
