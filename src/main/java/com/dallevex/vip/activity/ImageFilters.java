/*
 * Holds a Glide BitmapTransformation that turns a picture into a pencil sketch. transform reads
 * all pixels and converts them to grey with weighted channels. It blurs the inverted grey picture
 * with two one-dimensional box passes, then colour-dodges the grey values against that blur,
 * keeping each pixel's alpha. equals, hashCode and updateDiskCacheKey all rest on one fixed ID, so
 * Glide's memory and disk caches treat every SketchFilter instance as the same transformation.
 */
package com.dallevex.vip.activity;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Picture filters applied as Glide transformations.
 */
public final class ImageFilters {

    /**
     * Pencil sketch: grey scale, then a colour dodge of the grey picture with its blurred negative.
     */
    public static final class SketchFilter extends BitmapTransformation {
        private static final String ID = "com.dallevex.vip.activity.ImageFilters.SketchFilter";
        /**
         * Each blur pass averages a window of 2*4+1 = 9 pixels.
         */
        private static final int RADIUS = 4;

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            int[] pixels = new int[width * height];
            toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
            int[] grey = new int[pixels.length];
            int[] negative = new int[pixels.length];
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                // The weights add up to 1.0, so grey stays within 0..255. The cast drops the
                // fraction.
                grey[i] = (int) (Color.red(p) * 0.3 + Color.green(p) * 0.59 + Color.blue(p) * 0.11);
                negative[i] = 255 - grey[i];
            }
            // A horizontal pass followed by a vertical pass gives roughly a 9×9 box average. Edge
            // handling and integer division keep it from being exact.
            int[] blurred = boxBlur(boxBlur(negative, width, height, true), width, height, false);
            for (int i = 0; i < pixels.length; i++) {
                int b = blurred[i];
                // Colour dodge: grey*256/(255-blur), capped at 255. For grey 100, a blur of 55
                // gives 25600/200 = 128, and a blur of 155 gives 256, which is capped to 255. The
                // b>=255 test avoids dividing by zero.
                int v = b >= 255 ? 255 : Math.min(255, (grey[i] << 8) / (255 - b));
                pixels[i] = Color.argb(Color.alpha(pixels[i]), v, v, v);
            }
            // The result has the source's width and height, not outWidth and outHeight.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            return result;
        }

        /**
         * Averages each pixel with up to four neighbours on each side along one axis. Only
         * neighbours inside the picture count, so at x=0 the window holds 5 pixels, not 9. The sum
         * is divided with truncation.
         */
        private static int[] boxBlur(int[] in, int width, int height, boolean horizontal) {
            int[] out = new int[in.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int sum = 0;
                    int count = 0;
                    for (int d = -RADIUS; d <= RADIUS; d++) {
                        int cx = horizontal ? x + d : x;
                        int cy = horizontal ? y : y + d;
                        if (cx >= 0 && cx < width && cy >= 0 && cy < height) {
                            sum += in[cy * width + cx];
                            count++;
                        }
                    }
                    // count is at least 1, because d=0 always lands inside the picture.
                    out[y * width + x] = sum / count;
                }
            }
            return out;
        }

        @Override
        public boolean equals(Object o) {
            // The filter has no parameters, so any two instances are equal, which matches the
            // constant hashCode.
            return o instanceof SketchFilter;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The same ID bytes feed Glide's disk cache key, so results cached by one instance are
            // reused by another.
            messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        }
    }
}
