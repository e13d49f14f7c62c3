/*
 * Builds the app's horizontal gradient background and reads the saved theme choice from
 * ConfigDbCache, mapping the stored key back to a Theme constant.
 */
package com.dallevex.vip.service.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

import androidx.core.content.ContextCompat;

import com.dallevex.vip.ConfigKeys;
import com.dallevex.vip.R;

import org.jetbrains.annotations.NotNull;

public final class ThemeHelper {

    @SuppressLint("ResourceType")
    public static @NotNull LayerDrawable createGradientBackground(Context context) {

        int[] colors = new int[]{
                ContextCompat.getColor(context, R.color.gradient_start),
                ContextCompat.getColor(context, R.color.gradient_end)
        };

        // Blends from left to right, from the start colour to the end colour.
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);

        Drawable[] layers = {gradient};
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        // An alpha of 235 out of 255 leaves the background slightly see-through.
        layerDrawable.setAlpha(235);

        return layerDrawable;
    }


    public static ConfigKeys.Theme loadTheme() {
        // The default theme's key serves as the default, so a missing entry yields DEFAULT. A
        // stored JSON string parses back as a String, so the cast holds.
        var t = (String) ConfigDbCache.get(ConfigKeys.Theme.DEFAULT.key, ConfigKeys.ConfigKey.THEME.key);
        for (ConfigKeys.Theme theme : ConfigKeys.Theme.values()) {
            if (theme.key.equals(t)) {
                return theme;
            }
        }
        // A stored key that matches no Theme falls back to DEFAULT.
        return ConfigKeys.Theme.DEFAULT;
    }
}
