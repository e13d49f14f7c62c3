/*
 * Draws a semicircular protractor centred on the bottom edge, with a tick for each degree and an
 * arm at the last touched angle. Each touch event converts the finger position into an angle
 * measured counter-clockwise from the right along the base, clamps it to 0–180 and redraws; onDraw
 * uses that angle for the arm and its label.
 */
package com.dallevex.vip.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A half-circle protractor along the bottom edge, with an arm that follows the finger; the angle
 * between the arm and the right-hand base line is shown in degrees.
 */
public class ProtractorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts pointing straight up; whole degrees.
     */
    private int angle = 90;

    public ProtractorView(Context context) {
        this(context, null);
    }

    public ProtractorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public int getAngle() {
        return angle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cx = getWidth() / 2f, cy = getHeight();
        // y is flipped because screen y grows downward; e.g. a touch 50 px right of and 50 px
        // above the bottom centre gives 45°.
        double degrees = Math.toDegrees(Math.atan2(cy - event.getY(), event.getX() - cx));
        // Points below the base line give negative angles, which clamp to 0.
        angle = (int) Math.round(Math.max(0, Math.min(180, degrees)));
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight();
        float radius = Math.min(getWidth() / 2f, getHeight()) * 0.9f;
        paint.setTextSize(radius / 12);
        for (int d = 0; d <= 180; d++) {
            double r = Math.toRadians(d);
            // Long ticks every 10°, medium ticks every 5°, short ticks otherwise.
            float length = d % 10 == 0 ? radius / 10 : (d % 5 == 0 ? radius / 16 : radius / 30);
            canvas.drawLine((float) (cx + Math.cos(r) * radius), (float) (cy - Math.sin(r) * radius),
                    (float) (cx + Math.cos(r) * (radius - length)), (float) (cy - Math.sin(r) * (radius - length)), paint);
            if (d % 30 == 0) {
                canvas.drawText(String.valueOf(d), (float) (cx + Math.cos(r) * radius * 0.8), (float) (cy - Math.sin(r) * radius * 0.8), paint);
            }
        }
        double r = Math.toRadians(angle);
        // Arm and label use a second colour; white is restored afterwards for the next frame's
        // ticks.
        paint.setColor(0xFFFFC107);
        canvas.drawLine(cx, cy, (float) (cx + Math.cos(r) * radius), (float) (cy - Math.sin(r) * radius), paint);
        canvas.drawText(angle + "°", cx, cy - radius / 3, paint);
        paint.setColor(Color.WHITE);
    }
}
