// Stand-in for SlantedTextView (com.haozhang.lib, not served by any registry here): a corner badge,
// a slanted band in a background colour with a short text on it.
package com.haozhang.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SlantedTextView extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public SlantedTextView(Context context) {
        this(context, null);
    }

    /**
     * No XML attributes of its own are read here, so text and colour come only from the setters;
     * the library also takes them from the layout.
     */
    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public SlantedTextView setText(String text) {
        this.text = text == null ? "" : text;
        postInvalidate();
        return this;
    }

    public SlantedTextView setSlantedBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        postInvalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        Path band = new Path();
        band.moveTo(0, 0);
        band.lineTo(w / 2f, 0);
        band.lineTo(w, h / 2f);
        band.lineTo(w, h);
        band.close();
        canvas.drawPath(band, backgroundPaint);
        canvas.save();
        canvas.rotate(45, w * 5 / 8f, h * 3 / 8f);
        canvas.drawText(text, w * 5 / 8f, h * 3 / 8f + textPaint.getTextSize() / 3, textPaint);
        canvas.restore();
    }
}
