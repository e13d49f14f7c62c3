/*
 * Wraps the library colour picker, collecting its options in a builder whose fields are copied
 * into the library builder by create(). The wrapper keeps its own copy of the listener so that
 * onColorPick can report a colour panel click and close the dialog.
 */
package com.dallevex.vip.widget;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.jaredrummler.android.colorpicker.ColorPanelView;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

/**
 * The color picker dialog of com.jaredrummler.android.colorpicker, set up through a builder whose
 * options are plain fields.
 */
public class ColorPickerDialog {
    public final com.jaredrummler.android.colorpicker.ColorPickerDialog dialog;
    /**
     * Kept here as well as in the library dialog, because onColorPick reads it from this field.
     */
    private ColorPickerDialogListener listener;

    private ColorPickerDialog(com.jaredrummler.android.colorpicker.ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    public static ColorPickerBuilder newBuilder() {
        return new ColorPickerBuilder();
    }

    public void setColorPickerDialogListener(ColorPickerDialogListener listener) {
        this.listener = listener;
        dialog.setColorPickerDialogListener(listener);
    }

    // A colour panel's click (MenuClickRouter): hand its colour to the listener and close the dialog
    public static void onColorPick(ColorPickerDialog d, View v) {
        // Without a listener, or when the view isn't a colour panel, the click still closes the
        // dialog but reports nothing.
        if (d.listener != null && v instanceof ColorPanelView) {
            // Always reports the dialog id 0, since no id is set in the builder.
            d.listener.onColorSelected(0, ((ColorPanelView) v).getColor());
        }
        d.dialog.dismiss();
    }

    public void show(FragmentManager manager, String tag) {
        dialog.show(manager, tag);
    }

    public static final class ColorPickerBuilder {
        /**
         * The defaults open the presets page with opaque black selected, the alpha slider hidden,
         * and shades and presets shown.
         */
        public int dialogType = com.jaredrummler.android.colorpicker.ColorPickerDialog.TYPE_PRESETS;
        public boolean showAlphaSlider;
        public int color = 0xFF000000;
        public boolean showColorShades = true;
        public boolean showPresets = true;

        /**
         * Every call builds a new library dialog, so changing the fields later doesn't affect
         * dialogs that were already created.
         */
        public ColorPickerDialog create() {
            return new ColorPickerDialog(com.jaredrummler.android.colorpicker.ColorPickerDialog.newBuilder()
                    .setDialogType(dialogType)
                    .setShowAlphaSlider(showAlphaSlider)
                    .setColor(color)
                    .setShowColorShades(showColorShades)
                    .setAllowPresets(showPresets)
                    .create());
        }

        /**
         * Does the same as create().
         */
        public ColorPickerDialog build() {
            return create();
        }
    }
}
