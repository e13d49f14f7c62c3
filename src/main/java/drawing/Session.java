package drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watermark.TextWatermark;

/**
 * One watermarking pass: the source picture, the overlay and the result, and the text watermark
 * drawn onto the result.
 */
public class Session {
    public Context context;
    public Bitmap sourceImage;
    public Bitmap overlayImage;
    public Bitmap resultImage;
    public TextWatermark watermarkText;

    /**
     * Draws the text onto a copy of the result picture, at its lower right corner, and keeps the
     * copy as the new result. Nothing is drawn without a picture or text.
     */
    public void drawWatermarkText(TextWatermark watermark) {
        if (resultImage == null || watermark == null || watermark.text == null) {
            return;
        }
        Bitmap result = resultImage.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(watermark.textColor);
        paint.setAlpha(watermark.alpha);
        paint.setTextSize((float) watermark.textSize);
        paint.setStyle(watermark.textStyle == null ? Paint.Style.FILL : watermark.textStyle);
        if (watermark.shadow != null && watermark.shadow.radius > 0) {
            paint.setShadowLayer((float) watermark.shadow.radius, 0f, 0f, 0xFF000000);
        }
        float margin = paint.getTextSize() / 2;
        float x = result.getWidth() - paint.measureText(watermark.text) - margin;
        float y = result.getHeight() - margin;
        new Canvas(result).drawText(watermark.text, Math.max(x, 0f), y, paint);
        resultImage = result;
    }
}
