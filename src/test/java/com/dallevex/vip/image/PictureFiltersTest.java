/*
 * Checks three image routines on real bitmap pixels, which the native graphics mode supplies: the
 * pixel decoder feeding a grayscale writer, the sketch filter, and watermark text drawn onto a
 * session's result image. Each test builds a small bitmap with known colours, runs the routine and
 * reads single pixels back.
 */
package com.dallevex.vip.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.dallevex.vip.activity.ImageFilters;
import com.dallevex.vip.utils.GrayscalePixelWriter;
import com.dallevex.vip.utils.PixelDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import drawing.Session;
import watermark.ShadowParams;
import watermark.TextWatermark;

/** The picture rules the image screens rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureFiltersTest {

    @Test
    public void decoderHandsEveryPixelToTheWriter() {
        // A 3 by 2 bitmap has six pixels, which is the size of the array at 40; with row width 3,
        // pixel (x, y) lands at index y * 3 + x.
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 60, 90));
        bitmap.setPixel(2, 1, Color.argb(128, 255, 0, 0));
        int[] pixels = new int[6];
        PixelDecoder.decode(bitmap, new GrayscalePixelWriter(3, pixels));
        // The expected grey is the plain mean of the channels: (30 + 60 + 90) / 3 = 60.
        assertEquals(Color.rgb(60, 60, 60), pixels[0]);
        // Index 5 is pixel (2, 1), since 1 * 3 + 2 = 5; red averages to (255 + 0 + 0) / 3 = 85,
        // and the alpha of 128 is kept.
        assertEquals(Color.argb(128, 85, 85, 85), pixels[5]);
    }

    @Test
    public void sketchKeepsFlatAreasWhiteAndDarkensEdges() {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 200, 200));
        // Columns 10 to 19 turn dark, so the image has one vertical edge at x = 10 between light
        // 200 and dark 20.
        for (int y = 0; y < 20; y++) {
            for (int x = 10; x < 20; x++) {
                bitmap.setPixel(x, y, Color.rgb(20, 20, 20));
            }
        }
        // The target size of 20 by 20 matches the source; the pool adapter gives the
        // transformation a bitmap pool to use.
        Bitmap sketch = new ImageFilters.SketchFilter().transform(RuntimeEnvironment.getApplication(), BitmapResource.obtain(bitmap, new BitmapPoolAdapter()), 20, 20).get();
        // Pixel (2, 10) sits deep in the flat light half, away from the edge.
        assertEquals(Color.WHITE, sketch.getPixel(2, 10));
        // Pixel (10, 10) is the first dark column, right on the edge, so its red must fall below
        // mid grey.
        assertTrue(Color.red(sketch.getPixel(10, 10)) < 128);
    }

    @Test
    public void watermarkIsDrawnOnACopyAndOnlyWithText() {
        Bitmap source = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.WHITE);
        Session session = new Session();
        session.resultImage = source;
        TextWatermark text = new TextWatermark();
        text.alpha = 255;
        text.textSize = 30;
        text.textColor = Color.BLACK;
        text.textStyle = Paint.Style.FILL;
        text.shadow = new ShadowParams();
        // The text is not set yet, so the result image must stay the same object.
        session.drawWatermarkText(text);
        assertSame(source, session.resultImage);

        text.text = "WWWW";
        session.drawWatermarkText(text);
        assertNotSame(source, session.resultImage);
        // The source keeps its white, so the text went onto a new copy and not onto the source.
        assertEquals(Color.WHITE, source.getPixel(80, 30));
        int dark = 0;
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 40; y++) {
                if (Color.red(session.resultImage.getPixel(x, y)) < 100) {
                    dark++;
                }
            }
        }
        // More than 20 pixels with red below 100 show that the black text reached the copy.
        assertTrue(dark > 20);
    }
}
