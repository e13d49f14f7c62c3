/*
 * Collects a text, a text colour, a background colour and a size, then opens WordBoardShowActivity
 * to display the text full-screen with them. initActivity sets up the bars, the toolbar, inset
 * handling for the floating button, the error-clearing watcher, the colour buttons, the slider
 * label and the click handlers. The two colour fields are the shared state: the colour dialogs
 * write them and their swatches, and onShowClick reads them with the slider value into Intent
 * extras. The static perform and update methods let lambdas and other classes reach private
 * members.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.ToolClickDispatcher;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityWordBoardBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.widget.ColorPickerDialog;

@Inverse("")
public class WordBoardActivity extends BaseActivity<ActivityWordBoardBinding> {

    /**
     * These are ARGB ints: -1 is 0xFFFFFFFF (opaque white) and -16777216 is 0xFF000000 (opaque
     * black). They match the fallbacks WordBoardShowActivity uses when an extra is absent.
     */
    private int textColor = -1;
    private int backColor = -16777216;

    @Override
    public String getPageName() {
        return stringDecrypt("", 42);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Dark status-bar text and navigation icons are used unless uiMode is exactly 33, which is
        // night mode with normal type.
        ImmersionBar.with(this).transparentBar().titleBar(binding.toolbar).statusBarDarkFont(getResources().getConfiguration().uiMode != 33).navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33).init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 42));
        binding.ctl.setSubtitle(stringDecrypt("", 42));
        binding.toolbar.setNavigationOnClickListener(new NavigationClickRouter(this, 9));
        CommonUtils.setInsetsPadding(binding.linear, 10);

        // Re-runs whenever window insets change, so the button's margin follows the navigation
        // bar.
        ViewUtils.doOnApplyWindowInsets(binding.fab, (v, insets, padding) -> performApplyWindowInsets(this, v, insets, padding));

        binding.textInputEditText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Typing clears the empty-text error set by onShowClick.
                        binding.textInputLayout.setErrorEnabled(false);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
        // selectColor1 goes through ToolClickDispatcher with selector 10, while selectColor2 calls
        // pickBackColor directly.
        binding.selectColor1.setOnClickListener(new ToolClickDispatcher(this, 10));
        binding.selectColor2.setOnClickListener(v -> performPickBackColor(this, v));
        binding.seekbar1.setLabelFormatter(WordBoardActivity::performFormatSliderValue);
        binding.seekbar1.addOnSliderTouchListener(new WordBoardSliderTouchListener());
        binding.fab.setOnClickListener(v -> performShowClick(this, v));
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    // Keeps the floating button above the system navigation bar
    private WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets, ViewUtils.RelativePadding initialPadding) {
        ((CoordinatorLayout.LayoutParams) binding.fab.getLayoutParams())
                .setMargins((int) ViewUtils.dpToPx(context, 20), (int) ViewUtils.dpToPx(context, 20), (int) ViewUtils.dpToPx(context, 20),
                        insets.getSystemWindowInsetBottom() + (int) ViewUtils.dpToPx(context, 20));
        // Each side gets 20dp, and the bottom adds the system inset. At density 3, 20dp is 60px,
        // so a 126px navigation bar gives a 186px bottom margin. The insets are returned
        // unconsumed.
        return insets;
    }

    private static String formatSliderValue(float value) {
        // Truncates toward zero, so a slider value of 42.7 is labelled 42, the same size
        // onShowClick sends.
        return String.valueOf((int) value);
    }

    public void pickTextColor(View view) {
        // Dialog type 0 with no alpha slider but with shades, opened on the current text colour so
        // the user starts from the existing choice.
        ColorPickerDialog.ColorPickerBuilder builder = ColorPickerDialog.newBuilder();
        builder.dialogType = 0;
        builder.showAlphaSlider = false;
        builder.color = textColor;
        builder.showColorShades = true;
        ColorPickerDialog dialog = builder.create();
        dialog.setColorPickerDialogListener(new com.jaredrummler.android.colorpicker.ColorPickerDialogListener() {
            @Override
            public void onColorSelected(int dialogId, int color) {
                // Stores the choice for onShowClick and paints the swatch so the preview matches
                // what will be sent.
                textColor = color;
                binding.textColor.setBackgroundColor(textColor);
            }

            @Override
            public void onDialogDismissed(int dialogId) {

            }
        });
        // Shown through the support fragment manager under a decoded tag.
        dialog.show(getSupportFragmentManager(), stringDecrypt("", 42));
    }

    private void pickBackColor(View view) {
        ColorPickerDialog.ColorPickerBuilder builder = ColorPickerDialog.newBuilder();
        builder.dialogType = 0;
        builder.showAlphaSlider = false;
        // Opens on the current background colour, with the same dialog settings as the text-colour
        // picker.
        builder.color = backColor;
        builder.showColorShades = true;
        ColorPickerDialog dialog = builder.create();
        dialog.setColorPickerDialogListener(new com.jaredrummler.android.colorpicker.ColorPickerDialogListener() {
            @Override
            public void onColorSelected(int dialogId, int color) {
                // Keeps the field and the background swatch in step for the next onShowClick.
                backColor = color;
                binding.backColor.setBackgroundColor(backColor);
            }

            @Override
            public void onDialogDismissed(int dialogId) {

            }
        });
        dialog.show(getSupportFragmentManager(), stringDecrypt("", 42));
    }

    private void onShowClick(View view) {
        // Empty text shows an error and does not launch the display screen.
        if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
            binding.textInputLayout.setError(stringDecrypt("", 42));
            binding.textInputLayout.setErrorEnabled(true);
        } else {
            Intent intent = new Intent(context, WordBoardShowActivity.class);
            // Sends four extras: the text, the background colour, the text colour and the slider
            // size truncated to int. WordBoardShowActivity reads them under its own decoded keys,
            // so each pair of keys has to decode to the same name.
            intent.putExtra(stringDecrypt("", 42), String.valueOf(binding.textInputEditText.getText()));
            intent.putExtra(stringDecrypt("", 42), backColor);
            intent.putExtra(stringDecrypt("", 42), textColor);
            intent.putExtra(stringDecrypt("", 42), (int) binding.seekbar1.getValue());
            startActivity(intent);
        }
    }

    // Decodes a hex string with a running XOR keyed by key
    public static String stringDecrypt(String input, int key) {
        // Same hex-and-XOR chain as the other screens, with its own constants: key 42 (0x2A) gives
        // a chain key of 0x2A^0x66 = 0x4C, and the first byte is XORed with 0x02.
        try {
            int len = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] result = new byte[len];
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                result[i] = (byte) (("".indexOf(chars[pos]) << 4) | "".indexOf(chars[pos + 1]));
            }
            byte byteKey = (byte) (key ^ 0x66);
            byte tempByte = (byte) (result[0] ^ 0x02);
            result[0] = tempByte;
            for (int i = 1; i < len; i++) {
                tempByte = (byte) (tempByte ^ result[i] ^ byteKey);
                result[i] = tempByte;
            }
            return new String(result, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static WindowInsetsCompat performApplyWindowInsets(WordBoardActivity activity, View v, WindowInsetsCompat insets,
            ViewUtils.RelativePadding initialPadding) {
        return activity.applyWindowInsets(v, insets, initialPadding);
    }

    public static void performPickTextColor(WordBoardActivity activity, View view) {
        activity.pickTextColor(view);
    }

    public static void onBackClick(WordBoardActivity activity, View view) {
        activity.onBackClick(view);
    }

    public static String performFormatSliderValue(float value) {
        return formatSliderValue(value);
    }

    /**
     * Sets the field without repainting the swatch, unlike the dialog callback.
     */
    public static void updateTextColor(WordBoardActivity activity, int textColor) {
        activity.textColor = textColor;
    }

    public static void performPickBackColor(WordBoardActivity activity, View view) {
        activity.pickBackColor(view);
    }

    /**
     * Like updateTextColor, this changes only the value that onShowClick will send, not the
     * visible swatch.
     */
    public static void updateBackColor(WordBoardActivity activity, int backColor) {
        activity.backColor = backColor;
    }

    public static void performShowClick(WordBoardActivity activity, View view) {
        activity.onShowClick(view);
    }
}
