/*
 * Draws the names as equal pie sectors that start at the top and are turned clockwise by rotation,
 * and maps the current rotation back to the sector under the top pointer. Spin animation listeners
 * write rotation and redraw. setNames also recomputes sectorAngle and angleOffset, which drawing
 * doesn't use.
 */
package com.dallevex.vip.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The wheel of the lucky wheel: one sector per name, turned clockwise by rotation degrees. The
 * pointer stands at the top.
 */
public class RotatePan extends View {
    /**
     * Colours repeat every four sectors.
     */
    private static final int[] COLORS = {0xFFFFC107, 0xFF03A9F4, 0xFFE91E63, 0xFF8BC34A};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<String> names = new ArrayList<>();
    /**
     * Degrees clockwise; may go beyond 360 during a spin.
     */
    public int rotation;
    public int sectorAngle = 360;
    // Turning by half a sector brings a sector's middle under the pointer
    public int angleOffset = 180;

    public RotatePan(Context context) {
        this(context, null);
    }

    public RotatePan(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setNames(List<String> names) {
        this.names = names;
        // Integer division, and an empty list counts as one; e.g. 7 names give 51.
        sectorAngle = 360 / Math.max(1, names.size());
        angleOffset = sectorAngle / 2;
        invalidate();
    }

    /** Index of the name under the pointer. */
    public int getSelectedPosition() {
        // Turning clockwise by rotation brings the point that started at 360 − rotation degrees
        // clockwise to the top; e.g. 4 names at rotation 100 give angle 260 and index 2.
        int angle = (360 - rotation % 360) % 360;
        // With no names this yields 0, which getSelectedName checks for before indexing.
        return Math.min(angle * names.size() / 360, Math.max(0, names.size() - 1));
    }

    public String getSelectedName() {
        return names.isEmpty() ? null : names.get(getSelectedPosition());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // A square centred in the view, so the wheel stays round.
        oval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        paint.setTextSize(size / 16);
        canvas.save();
        canvas.rotate(rotation, oval.centerX(), oval.centerY());
        float sweep = 360f / Math.max(1, names.size());
        for (int i = 0; i < names.size(); i++) {
            paint.setColor(COLORS[i % COLORS.length]);
            // −90 puts sector 0 at the top, because drawArc measures from the 3 o'clock position.
            canvas.drawArc(oval, -90 + i * sweep, sweep, true, paint);
            paint.setColor(Color.BLACK);
            canvas.save();
            // Rotating to the middle of the sector lets each label be drawn upright at the top;
            // restoring the canvas undoes this before the next sector.
            canvas.rotate(i * sweep + sweep / 2f, oval.centerX(), oval.centerY());
            canvas.drawText(names.get(i), oval.centerX(), oval.top + size / 6, paint);
            canvas.restore();
        }
        canvas.restore();
    }
}
