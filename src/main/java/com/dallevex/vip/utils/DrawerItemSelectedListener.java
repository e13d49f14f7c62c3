package com.dallevex.vip.utils;

import android.content.res.Resources;

import com.google.android.material.shape.EdgeTreatment;

/**
 * The bottom edge of the translation card's shape: a plain straight edge.
 */
public class DrawerItemSelectedListener extends EdgeTreatment {

    public DrawerItemSelectedListener(Resources resources) {
    }
}
