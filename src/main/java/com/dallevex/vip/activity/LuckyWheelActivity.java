/*
 * Runs a lucky-wheel screen: the wheel's names come from one saved string that is split into a
 * list and passed to the rotating pan. A floating button opens an edit dialog that loads that
 * string, checks it is not empty, then re-splits, redraws and saves it. The go button animates the
 * pan through several random full turns to an angle snapped to a sector boundary. Every visible
 * text and preference key comes from stringDecrypt. The static entry points at the end repeat the
 * fab and dialog behaviour for callers outside the instance lambdas.
 */
package com.dallevex.vip.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.internal.ViewUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityLuckyWheelBinding;
import com.dallevex.vip.databinding.DialogEditBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.widget.PanAnimatorListener;
import com.dallevex.vip.widget.PanUpdateListener;
import com.dallevex.vip.widget.RotatePan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * 幸运转盘
 */
@Inverse({"", ""})
public class LuckyWheelActivity extends BaseActivity<ActivityLuckyWheelBinding> {
    // Current wheel names in display order; it is swapped for a new list on each load or confirm,
    // never edited in place.
    private ArrayList<String> list = new ArrayList<>();

    @Override
    @SuppressLint({"ResourceAsColor", "RestrictedApi"})
    public void initActivity(Bundle savedInstanceState) {
        // Dark status-bar text and navigation icons are used unless uiMode is exactly 33, the
        // night-mode-with-normal-type value.
        ImmersionBar.with(this).transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();

        // Title and subtitle are decoded at run time, like every other string on this screen.
        binding.toolbar.setTitle(stringDecrypt("", 117));
        binding.toolbar.setSubtitle(stringDecrypt("", 117));
        setSupportActionBar(binding.toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        binding.toolbar.setNavigationOnClickListener(view -> finish());

        CommonUtils.setInsetsPadding(binding.linear, 10);
        // Keeps the fab 20dp from each edge and lifts its bottom margin by the system bottom inset
        // so it clears the navigation bar; returning the insets passes them on to other views.
        ViewUtils.doOnApplyWindowInsets(binding.fab, (view, insets, padding) -> {
            ((CoordinatorLayout.LayoutParams) binding.fab.getLayoutParams()).setMargins((int) ViewUtils.dpToPx(context, 20),(int) ViewUtils.dpToPx(context, 20),(int) ViewUtils.dpToPx(context, 20),insets.getSystemWindowInsetBottom() + (int) ViewUtils.dpToPx(context, 20));
            return insets;
        });

        binding.luckPanLayout.setAnimationEndListener(position -> {});
        binding.fab.setOnClickListener(view -> {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
            DialogEditBinding dialogBinding = DialogEditBinding.inflate(LayoutInflater.from(context));
            // Buttons are created with null listeners and wired in the show listener, so the
            // positive button can keep the dialog open when validation fails.
            AlertDialog dialog = builder
                    .setPositiveButton(stringDecrypt("", 117), null)
                    .setNegativeButton(stringDecrypt("", 117), null)
                    .create();
            dialog.setTitle(stringDecrypt("", 117));
            dialog.setMessage(stringDecrypt("", 117));
            dialog.setView(dialogBinding.getRoot());
            dialogBinding.textInputLayout.setHint(stringDecrypt("", 117));
            // Prefills the field with the saved names string, or a decoded default when nothing is
            // stored yet.
            dialogBinding.textInputEditText.setText(getSharedPreferences(stringDecrypt("", 117), Context.MODE_PRIVATE).getString(stringDecrypt("", 117), stringDecrypt("", 117)));
            dialogBinding.textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            dialogBinding.textInputEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Typing clears any earlier empty-input error.
                    dialogBinding.textInputLayout.setErrorEnabled(false);
                }

                @Override
                public void afterTextChanged(Editable s) {}
            });
            // Buttons exist only once the dialog is shown, so their listeners are attached here
            // rather than before show().
            dialog.setOnShowListener(dialogInterface -> {
                Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                positiveButton.setOnClickListener(view1 -> {
                    // Empty input shows an error and leaves the dialog open.
                    if (TextUtils.isEmpty(dialogBinding.textInputEditText.getText())) {
                        dialogBinding.textInputLayout.setError(stringDecrypt("", 117));
                        dialogBinding.textInputLayout.setErrorEnabled(true);
                    } else {
                        dialog.dismiss();
                        // String.split treats the separator as a regular expression and drops
                        // trailing empty entries.
                        list = new ArrayList<>(Arrays.asList(String.valueOf(dialogBinding.textInputEditText.getText()).split(stringDecrypt("", 117))));
                        binding.rotatePan.setNames(list);
                        // The raw text, not the list, is saved, so the next launch splits it
                        // again.
                        getSharedPreferences(stringDecrypt("", 117), Context.MODE_PRIVATE).edit().putString(stringDecrypt("", 117), String.valueOf(dialogBinding.textInputEditText.getText())).apply();
                    }
                });
                negativeButton.setOnClickListener(view1 -> dialog.dismiss());
            });
            dialog.show();
        });

        // Restores the last saved names on start, with the same key, default and separator the
        // dialog uses.
        list = new ArrayList<>(Arrays.asList(getSharedPreferences(stringDecrypt("", 117), Context.MODE_PRIVATE).getString(stringDecrypt("", 117), stringDecrypt("", 117)).split(stringDecrypt("", 117))));
        binding.rotatePan.setNames(list);
        binding.go.setOnClickListener(view -> {
            RotatePan rotatePan = binding.luckPanLayout.rotatePan;
            // Between 4 and 15 full turns, plus 0 to 359 extra degrees below.
            int numberOfCircles = (int) (Math.random() * 12) + 4;
            int extraDegrees = (int) (Math.random() * 360);
            int startDegree = rotatePan.rotation;
            // Example: start 0, 5 turns and 130 extra give 1930; with a 60-degree sector, 1930 %
            // 360 is 130 and 130 % 60 is 10, so the animation ends at 1920 plus the pan's offset.
            int totalAngle = numberOfCircles * 360 + extraDegrees + startDegree;
            // Because extraDegrees is under 360, integer division makes its term 0, so a spin
            // lasts 500 ms per turn: 2000 ms for 4 turns, 7500 ms for 15.
            long duration = (numberOfCircles + extraDegrees / 360) * 500L;
            // Snap the end angle onto a sector boundary, then shift by the pan's offset
            ValueAnimator valueAnimator = ValueAnimator.ofInt(startDegree, totalAngle - totalAngle % 360 % rotatePan.sectorAngle + rotatePan.angleOffset);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.setDuration(duration);
            // These listeners take the animated values and the animation end and act on the pan.
            valueAnimator.addUpdateListener(new PanUpdateListener(rotatePan));
            valueAnimator.addListener(new PanAnimatorListener(rotatePan));
            valueAnimator.start();
            // The start button is disabled as the spin begins, so a second tap cannot launch an
            // overlapping animation.
            binding.luckPanLayout.setDelayTime(100);
            binding.luckPanLayout.setStartBtnEnable(false);
        });

    }
    @Override
    public String getPageName() {
        return stringDecrypt("", 117);
    }

    // Turns each pair of characters into one byte through a lookup string, high nibble first. The
    // first byte is XORed with a fixed constant; each later byte is XORed with a key-derived byte
    // and with the byte before it, already decoded, so every byte depends on all earlier ones. Any
    // exception is printed and an empty string is returned.
    public static String stringDecrypt(String input, int key) {
        try {
            int len = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                bytes[i] = (byte) ((("".indexOf(chars[i * 2])) << 4) | ("".indexOf(chars[i * 2 + 1])));
            }
            byte xorKey = (byte) (Integer.parseInt("d", 16) ^ key);
            bytes[0] = (byte) (bytes[0] ^ Integer.parseInt("20", 16));
            for (int i = 1; i < len; i++) {
                bytes[i] = (byte) (bytes[i] ^ xorKey ^ bytes[i - 1]);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Entry points the shared dispatchers call: the fab's edit dialog and its buttons
    public static void onAddClick(LuckyWheelActivity a, android.view.View v) { a.binding.fab.callOnClick(); }
    // Closes the given dialog; the view argument is unused.
    public static void dismissDialog(AlertDialog dialog, android.view.View v) { dialog.dismiss(); }
    // Does what the show listener does: it attaches a DialogClickListener to the positive button
    // and an ActivityNavClickListener to the negative one.
    public static void onDialogShow(LuckyWheelActivity a, AlertDialog dialog, DialogEditBinding b, android.content.DialogInterface d) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new DialogClickListener(a, b, dialog));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new ActivityNavClickListener(dialog, 4));
    }
    // Same validation, split, redraw and save as the positive button, but it works on the given
    // activity and binding.
    public static void onEditDialogConfirm(LuckyWheelActivity a, DialogEditBinding b, AlertDialog dialog, android.view.View v) {
        if (TextUtils.isEmpty(b.textInputEditText.getText())) {
            b.textInputLayout.setError(stringDecrypt("", 117));
            b.textInputLayout.setErrorEnabled(true);
        } else {
            dialog.dismiss();
            a.list = new ArrayList<>(Arrays.asList(String.valueOf(b.textInputEditText.getText()).split(stringDecrypt("", 117))));
            a.binding.rotatePan.setNames(a.list);
            a.getSharedPreferences(stringDecrypt("", 117), Context.MODE_PRIVATE).edit().putString(stringDecrypt("", 117), String.valueOf(b.textInputEditText.getText())).apply();
        }
    }
}
