package watermark;

import android.graphics.Paint;

/**
 * A text watermark: what to write, how opaque (0-255), how large (pixels), in which colour and
 * paint style, with which shadow.
 */
public class TextWatermark {
    public String text;
    public int alpha;
    public double textSize;
    public int textColor;
    public Paint.Style textStyle;
    public ShadowParams shadow;
}
