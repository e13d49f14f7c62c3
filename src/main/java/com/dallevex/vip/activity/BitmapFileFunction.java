/*
 * A three-value holder that implements three unrelated functional interfaces, each reading the
 * same fields differently. As a ValueMapper it saves the incoming Bitmap through
 * PictureNineActivity.saveBitmap with file and suffix. As a supplier it treats activity as a
 * two-argument failable function applied to file and suffix, and as a boolean supplier it treats
 * activity as a two-argument failable predicate.
 */
package com.dallevex.vip.activity;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

import mapper.ValueMapper;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableBiFunction;
import org.apache.commons.lang3.function.FailableBooleanSupplier;
import org.apache.commons.lang3.function.FailableSupplier;

public final class BitmapFileFunction implements ValueMapper, FailableBooleanSupplier, FailableSupplier {
    public final Object activity;
    public final Object file;
    public final Object suffix;

    public BitmapFileFunction(Object activity, Object file, Object suffix) {
        this.activity = activity;
        this.file = file;
        this.suffix = suffix;
    }

    @Override
    public Object apply(Object input) throws IOException {
        Bitmap bitmap = (Bitmap) input;
        File f = (File) file;
        String s = (String) suffix;
        // The mapped value is whatever saveBitmap returns, and an IOException from it reaches the
        // caller of apply.
        return PictureNineActivity.saveBitmap((PictureNineActivity) activity, f, s, bitmap);
    }

    @Override
    public Object get() {
        Object target = this.activity;
        return Failable.apply((FailableBiFunction) target, this.file, this.suffix);
    }

    @Override
    public boolean getAsBoolean() {
        Object target = this.activity;
        return Functions.test((Functions.FailableBiPredicate) target, this.file, this.suffix);
    }
}
