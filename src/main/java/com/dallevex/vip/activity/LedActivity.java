/*
 * Builds a settings screen for scrolling marquee text. The user types a message, picks text and
 * background colors from a color picker, and sets size and speed on two sliders. Each change is
 * mirrored live onto the preview view mv. The chosen colors live in two fields that the picker
 * callbacks and the show button share, while size and speed are read straight from the sliders
 * when needed. Pressing the button checks that the text is non-empty and then launches
 * LedShowActivity with all five settings as intent extras.
 */
package com.dallevex.vip.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityLedBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.widget.ColorPickerDialog;

@Inverse({"", ""})
public class LedActivity extends BaseActivity<ActivityLedBinding> {
    
    // Current colors start as a black background and white text. Only the picker callbacks
    // overwrite them, and onShowClick reads them, so the show screen gets whatever was last
    // picked.
    private int backColor = Color.BLACK, textColor = Color.WHITE;

    // Decodes an encoded string: each pair of characters forms one byte, then the bytes are XOR-chained with the key.
    public static String stringDecrypt(String str, int key) {
        try {
            // Two input characters make one output byte, so a trailing odd character is dropped.
            int len = str.length() / 2;
            char[] chars = str.toCharArray();
            String codes = "";
            byte[] b = new byte[len];
            for (int i = 0; i < len; i++) {
                // The first character's position in the lookup table gives the high four bits of
                // the byte and the second's gives the low four.
                b[i] = (byte) (codes.indexOf(chars[2 * i]) << 4 | codes.indexOf(chars[2 * i + 1]));
            }
            byte k2 = (byte) (key ^ 0x10);
            // The first byte is unmasked with a fixed constant. Each later byte is then XORed with
            // the already-decoded previous byte and the derived key, so the bytes must be
            // processed in order from the start.
            b[0] ^= 0x63;
            for (int i = 1; i < b.length; i++) {
                b[i] = (byte) (b[i] ^ b[i - 1] ^ k2);
            }
            return new String(b, "");
        } catch (Exception e) {
            // Any exception, including one from a null input, is logged and becomes an empty
            // string, so callers never receive null or an exception.
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void initActivity(Bundle bundle) {
        // Makes the system bars transparent and keeps the toolbar clear of the status bar. Dark
        // bar icons and font are used whenever uiMode is anything other than 33.
        ImmersionBar.with(this)
                .transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 15));
        binding.ctl.setSubtitle(stringDecrypt("", 15));
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        CommonUtils.setInsetsPadding(binding.linear, 10);
        binding.mv.setContent(stringDecrypt("", 15));
        binding.mv.setTextColor(textColor);
        // The preview uses half the slider value after integer truncation, so a slider at 121
        // gives size 60. The untouched slider value is what goes to the show screen.
        binding.mv.setTextSize(((int) binding.seekbar1.getValue()) >> 1);
        binding.mv.setTextSpeed(binding.seekbar2.getValue());
        binding.mv.setBackgroundColor(backColor);
        // The content follows every edit, so the preview always shows the field's current text.
        binding.textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.mv.setContent(s.toString());
            }
        });
        binding.selectColor1.setOnClickListener(this::onSelectTextColorClick);
        binding.selectColor2.setOnClickListener(this::onSelectBackColorClick);
        binding.seekbar1.setLabelFormatter(LedActivity::formatSizeLabel);
        binding.seekbar2.setLabelFormatter(LedActivity::formatSpeedLabel);
        // Size and speed are applied only when the finger lifts, not during a drag, so the preview
        // can lag the thumb while sliding.
        binding.seekbar1.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
            @Override
            public void onStartTrackingTouch(@NonNull Slider slider) {

            }

            @Override
            public void onStopTrackingTouch(@NonNull Slider slider) {
                binding.mv.setTextSize(((int) binding.seekbar1.getValue()) >> 1);
            }
        });
        binding.seekbar2.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
            @Override
            public void onStartTrackingTouch(@NonNull Slider slider) {

            }

            @Override
            public void onStopTrackingTouch(@NonNull Slider slider) {
                binding.mv.setTextSpeed(binding.seekbar2.getValue());
            }
        });
        // This second watcher clears the error that onShowClick set as soon as the text changes.
        binding.textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.button.setOnClickListener(this::onShowClick);
    }

    void onBackClick(View view) {
        onBackPressed();
    }

    // Slider labels show whole numbers by truncation, so 12.7 reads as 12.
    private static String formatSizeLabel(float value) {
        return String.valueOf((int) value);
    }

    private static String formatSpeedLabel(float value) {
        return String.valueOf((int) value);
    }

    void onShowClick(View view) {
        // TextUtils.isEmpty treats null and zero length alike, and either case shows the error and
        // starts nothing.
        if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
            binding.textInputLayout.setError(stringDecrypt("", 15));
            binding.textInputLayout.setErrorEnabled(true);
        } else {
            Intent intent = new Intent(context, LedShowActivity.class);
            // Sends five extras: the text, the background color, the text color, the speed and the
            // size. Speed and size are truncated to int, matching the getIntExtra reads on the
            // show screen.
            intent.putExtra(stringDecrypt("", 15), String.valueOf(binding.textInputEditText.getText()));
            intent.putExtra(stringDecrypt("", 15), backColor);
            intent.putExtra(stringDecrypt("", 15), textColor);
            intent.putExtra(stringDecrypt("", 15), (int) binding.seekbar2.getValue());
            intent.putExtra(stringDecrypt("", 15), (int) binding.seekbar1.getValue());
            startActivity(intent);
        }
    }

    void onSelectTextColorClick(View view) {
        ColorPickerDialog.ColorPickerBuilder builder = ColorPickerDialog.newBuilder();
        // The alpha slider is off and presets are shown, and the dialog opens on the current text
        // color.
        builder.dialogType = 0;
        builder.showAlphaSlider = false;
        builder.color = textColor;
        builder.showPresets = true;
        ColorPickerDialog dialog = builder.build();
        dialog.setColorPickerDialogListener(new com.jaredrummler.android.colorpicker.ColorPickerDialogListener() {
            @Override
            public void onColorSelected(int dialogId, int color) {
                // Stores the pick so later launches use it, then updates both the swatch and the
                // preview.
                textColor = color;
                binding.textColor.setBackgroundColor(color);
                binding.mv.setTextColor(textColor);
            }

            @Override
            public void onDialogDismissed(int dialogId) {

            }
        });
        dialog.show(getSupportFragmentManager(), stringDecrypt("", 15));
    }

    public void onSelectBackColorClick(View view) {
        ColorPickerDialog.ColorPickerBuilder builder = ColorPickerDialog.newBuilder();
        builder.dialogType = 0;
        builder.showAlphaSlider = false;
        // The dialog opens on the current background color, so reopening it continues from the
        // last pick.
        builder.color = backColor;
        builder.showPresets = true;
        ColorPickerDialog dialog = builder.build();
        dialog.setColorPickerDialogListener(new com.jaredrummler.android.colorpicker.ColorPickerDialogListener() {
            @Override
            public void onColorSelected(int dialogId, int color) {
                // Stores the pick for onShowClick and repaints both the swatch and the preview
                // background.
                backColor = color;
                binding.backColor.setBackgroundColor(color);
                binding.mv.setBackgroundColor(backColor);
            }

            @Override
            public void onDialogDismissed(int dialogId) {

            }
        });
        dialog.show(getSupportFragmentManager(), stringDecrypt("", 15));
    }

    @Override
    public String getPageName() {
        return stringDecrypt("", 15);
    }
}
