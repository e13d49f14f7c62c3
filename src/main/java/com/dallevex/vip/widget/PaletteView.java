/*
 * Records finger strokes on a drawing board. Each move extends the current path with quadratic
 * curves and paints it into an offscreen bitmap, which onDraw copies to the screen. A finished
 * stroke is stored with its own copies of the path and paint, and redraw rebuilds the bitmap from
 * drawingList, so entries moved between drawingList and removedList show as undo and redo. The pen
 * and the eraser share one Paint; the eraser clears pixels with a wider stroke and does nothing
 * until something has been drawn.
 */
package com.dallevex.vip.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Drawing board: each touch stroke is drawn with the pen or the eraser into bufferBitmap and kept
 * in drawingList, so strokes can be undone into removedList and redone.
 */
public class PaletteView extends View {
    public enum PaletteMode { PEN, ERASER }

    /**
     * One finished stroke; the stored path and paint are copies, so later changes to the live
     * paint leave it unchanged.
     */
    public static class DrawingInfo {
        public final Path path;
        public final Paint paint;

        public DrawingInfo(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }

        void draw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    /**
     * Converts penSize from dp to stroke pixels.
     */
    private final float density;
    private Path path;
    private float lastX, lastY;
    private Canvas bufferCanvas;
    private PaletteMode mode = PaletteMode.PEN;
    /**
     * Pen width in dp; the eraser uses four times this.
     */
    private int penSize = 6;
    public Bitmap bufferBitmap;
    public ArrayList<DrawingInfo> drawingList;
    public ArrayList<DrawingInfo> removedList;
    /**
     * Set by the first stored stroke; erasing an empty board neither paints nor records anything.
     */
    public boolean hasDrawing;

    public PaletteView(Context context) {
        this(context, null);
    }

    public PaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setDrawingCacheEnabled(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(penSize * density);
    }

    public void setPenRawSize(int size) {
        penSize = size;
        // In eraser mode only penSize changes; the new width takes effect on the next setMode
        // call.
        if (mode == PaletteMode.PEN) {
            paint.setStrokeWidth(size * density);
        }
    }

    public void setPenColor(int color) {
        paint.setColor(color);
    }

    public PaletteMode getMode() {
        return mode;
    }

    public void setMode(PaletteMode mode) {
        this.mode = mode;
        if (mode == PaletteMode.PEN) {
            paint.setXfermode(null);
            paint.setStrokeWidth(penSize * density);
        } else {
            // CLEAR makes painted pixels transparent, so eraser strokes remove ink from the
            // bitmap.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setStrokeWidth(penSize * density * 4);
        }
    }

    private void initBuffer() {
        // At least 1×1, because createBitmap rejects zero sizes, which a view has before layout.
        bufferBitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        bufferCanvas = new Canvas(bufferBitmap);
    }

    /** Draws the kept strokes again onto a cleared buffer. */
    public void redraw() {
        if (bufferBitmap == null) {
            return;
        }
        // Clearing first keeps strokes that were taken out of drawingList from staying visible.
        bufferBitmap.eraseColor(Color.TRANSPARENT);
        if (drawingList != null) {
            for (DrawingInfo info : drawingList) {
                info.draw(bufferCanvas);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bufferBitmap != null) {
            canvas.drawBitmap(bufferBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                path = new Path();
                path.moveTo(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Curves to the midpoint, with the previous point as control, to smooth the line;
                // e.g. from (0,0) to (10,4) the segment ends at (5,2).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                if (bufferBitmap == null) {
                    // The buffer is created on the first move, when the view normally has a size.
                    initBuffer();
                }
                if (mode == PaletteMode.ERASER && !hasDrawing) {
                    break;
                }
                bufferCanvas.drawPath(path, paint);
                invalidate();
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                // Pen strokes are always kept; eraser strokes are kept only once something exists
                // to erase. Any new stroke empties removedList, so nothing can be redone after it.
                if (mode == PaletteMode.PEN || hasDrawing) {
                    if (drawingList == null) {
                        drawingList = new ArrayList<>(20);
                    }
                    drawingList.add(new DrawingInfo(new Path(path), new Paint(paint)));
                    hasDrawing = true;
                    if (removedList != null) {
                        removedList.clear();
                    }
                }
                path = null;
                break;
        }
        return true;
    }
}
