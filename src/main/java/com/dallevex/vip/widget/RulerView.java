package com.dallevex.vip.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * On-screen ruler along the long edge, in centimetres (unit type 1) or inches (any other type).
 * pixelsPerUnit is the calibration: the display's inch divided by it gives a centimetre, so 2.54
 * matches a display that reports its density truly.
 */
public class RulerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int unitType = 1;
    private float pixelsPerUnit = 2.54f;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2);
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
        invalidate();
    }

    public void setPixelsPerUnit(float pixelsPerUnit) {
        this.pixelsPerUnit = pixelsPerUnit;
        invalidate();
    }

    public float getPixelsPerUnit() {
        return pixelsPerUnit;
    }

    /** Length of one unit on the screen, in pixels. */
    public float getUnitLength() {
        float inch = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_IN, 1, getResources().getDisplayMetrics());
        float centimetre = inch / pixelsPerUnit;
        return unitType == 1 ? centimetre : centimetre * 2.54f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float unit = getUnitLength();
        if (unit <= 0) {
            return;
        }
        int ticks = unitType == 1 ? 10 : 8;
        paint.setTextSize(unit / 3);
        for (int i = 0; i * unit / ticks <= getHeight(); i++) {
            float y = i * unit / ticks;
            float length = i % ticks == 0 ? getWidth() / 4f : (i % (ticks / 2) == 0 ? getWidth() / 6f : getWidth() / 10f);
            canvas.drawLine(0, y, length, y, paint);
            if (i % ticks == 0) {
                canvas.drawText(String.valueOf(i / ticks), length + 8, y + paint.getTextSize() / 3, paint);
            }
        }
    }
}
