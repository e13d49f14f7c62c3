/*
 * Full-screen clock that keeps the display awake and redraws the time and full date every second.
 * A java.util.Timer ticks on its own thread and posts each update to the UI thread, and onDestroy
 * cancels it. Tapping the root shows or hides the control layout, two buttons grow or shrink the
 * ticker text, and a color button animates background and text between two theme colors, with the
 * inverted field recording which way the next swap goes.
 */
package com.dallevex.vip.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;

import androidx.core.content.ContextCompat;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.color.MaterialColors;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.R;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityTimeBinding;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

@Inverse("")
public class TimeActivity extends BaseActivity<ActivityTimeBinding> {

    /**
     * One timer per activity; once cancelled in onDestroy it accepts no further tasks.
     */
    private final Timer timer = new Timer();
    /**
     * True when the next color tap moves the root from colorBackground to colorSecondaryVariant;
     * set from uiMode at start and flipped by each toggleColorTheme call.
     */
    private boolean inverted;

    @Override
    public String getPageName() {
        return stringDecrypt("", 104);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initActivity(Bundle bundle) {
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .fullScreen(true)
                .init();
        // Stops the display from timing out while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding.tickerView.setAnimationInterpolator(new OvershootInterpolator());
        // Digit changes animate by moving through this character list.
        binding.tickerView.setCharacterLists("0123456789");
        TimerTask o = new TimerTask() {
            @Override
            @SuppressLint("SimpleDateFormat")
            public final void run() {
                // run executes on the timer's background thread, so the view update is posted to
                // the UI thread, where views may be touched.
                Runnable updateTask = TimeActivity.this::showTime;
                TimeActivity.this.runOnUiThread(updateTask);
            }
        };
        // The first tick runs at once (delay 0), then every 1000 ms; fixed-rate scheduling runs
        // late ticks in quick succession to keep the overall rate.
        timer.scheduleAtFixedRate(o, 0L, 1 * 1000);
        binding.getRoot().setOnClickListener(this::toggleLayout);
        binding.add.setOnClickListener(this::increaseTickerSize);
        binding.minus.setOnClickListener(this::decreaseTickerSize);
        // Any uiMode other than 33 starts with the color_on icon and inverted true; exactly 33
        // starts with color_off and false.
        if (getResources().getConfiguration().uiMode != 33) {
            binding.colorImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.color_on));
            inverted = true;
        } else {
            binding.colorImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.color_off));
            inverted = false;
        }
        binding.color.setOnClickListener(this::toggleColorTheme);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops further ticks from posting updates to this activity's views after
        // it is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    private void showTime() {
        Date now = new Date();
        // HH gives a 24-hour clock such as 14:05:09; a new formatter is built on every tick.
        binding.tickerView.setText(new SimpleDateFormat("HH:mm:ss").format(now));
        // Full-style date in the default locale, with weekday and month spelled out.
        binding.textView.setText(DateFormat.getDateInstance(DateFormat.FULL).format(now));
    }

    public void toggleLayout(View view) {
        // Starting the delayed transition before the visibility change lets the layout animate in
        // or out.
        TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
        if (binding.layout.getVisibility() == View.GONE) {
            binding.layout.setVisibility(View.VISIBLE);
        } else {
            binding.layout.setVisibility(View.GONE);
        }
    }

    private void increaseTickerSize(View view) {
        // Each tap adds 10 to the size getTextSize reports.
        binding.tickerView.setTextSize(binding.tickerView.getTextSize() + 10f);
    }

    private void decreaseTickerSize(View view) {
        binding.tickerView.setTextSize(binding.tickerView.getTextSize() - 10f);
    }

    private void toggleColorTheme(View view) {
        // Each branch starts three 800 ms animations of the same property, named by stringDecrypt:
        // the root moves one way between colorBackground and colorSecondaryVariant while the
        // ticker and date text move the opposite way, so background and text swap colors.
        if (inverted) {
            binding.colorImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.color_off));
            ObjectAnimator colorAnim = ObjectAnimator.ofInt(binding.getRoot(), stringDecrypt("", 104), MaterialColors.getColor(context, android.R.attr.colorBackground, com.google.android.material.R.color.design_default_color_surface), MaterialColors.getColor(context, com.google.android.material.R.attr.colorSecondaryVariant, com.google.android.material.R.color.material_white_1000_75));
            colorAnim.setDuration(800);
            // ArgbEvaluator blends each color channel separately; plain int interpolation of
            // packed colors would pass through unrelated hues.
            colorAnim.setEvaluator(new ArgbEvaluator());
            colorAnim.setRepeatMode(ValueAnimator.RESTART);
            colorAnim.start();
            ObjectAnimator tickerColorAnim = ObjectAnimator.ofInt(binding.tickerView, stringDecrypt("", 104), MaterialColors.getColor(context, com.google.android.material.R.attr.colorSecondaryVariant, com.google.android.material.R.color.material_white_1000_75), MaterialColors.getColor(context, android.R.attr.colorBackground, com.google.android.material.R.color.design_default_color_surface));
            tickerColorAnim.setDuration(800);
            tickerColorAnim.setEvaluator(new ArgbEvaluator());
            tickerColorAnim.setRepeatMode(ValueAnimator.RESTART);
            tickerColorAnim.start();
            ObjectAnimator timeColorAnim = ObjectAnimator.ofInt(binding.textView, stringDecrypt("", 104), MaterialColors.getColor(context, com.google.android.material.R.attr.colorSecondaryVariant, com.google.android.material.R.color.material_white_1000_75), MaterialColors.getColor(context, android.R.attr.colorBackground, com.google.android.material.R.color.design_default_color_surface));
            timeColorAnim.setDuration(800);
            timeColorAnim.setEvaluator(new ArgbEvaluator());
            timeColorAnim.setRepeatMode(ValueAnimator.RESTART);
            timeColorAnim.start();
            // The next tap takes the other branch.
            inverted = false;
        } else {
            // Mirror of the branch above: the root returns to colorBackground and both texts to
            // colorSecondaryVariant.
            binding.colorImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.color_on));
            ObjectAnimator colorAnim = ObjectAnimator.ofInt(binding.getRoot(), stringDecrypt("", 104), MaterialColors.getColor(context, com.google.android.material.R.attr.colorSecondaryVariant, com.google.android.material.R.color.material_white_1000_75), MaterialColors.getColor(context, android.R.attr.colorBackground, com.google.android.material.R.color.design_default_color_surface));
            colorAnim.setDuration(800);
            colorAnim.setEvaluator(new ArgbEvaluator());
            colorAnim.setRepeatMode(ValueAnimator.RESTART);
            colorAnim.start();
            ObjectAnimator tickerColorAnim = ObjectAnimator.ofInt(binding.tickerView, stringDecrypt("", 104), MaterialColors.getColor(context, android.R.attr.colorBackground, com.google.android.material.R.color.design_default_color_surface), MaterialColors.getColor(context, com.google.android.material.R.attr.colorSecondaryVariant, com.google.android.material.R.color.material_white_1000_75));
            tickerColorAnim.setDuration(800);
            tickerColorAnim.setEvaluator(new ArgbEvaluator());
            tickerColorAnim.setRepeatMode(ValueAnimator.RESTART);
            tickerColorAnim.start();
            ObjectAnimator timeColorAnim = ObjectAnimator.ofInt(binding.textView, stringDecrypt("", 104), MaterialColors.getColor(context, android.R.attr.colorBackground, com.google.android.material.R.color.design_default_color_surface), MaterialColors.getColor(context, com.google.android.material.R.attr.colorSecondaryVariant, com.google.android.material.R.color.material_white_1000_75));
            timeColorAnim.setDuration(800);
            timeColorAnim.setEvaluator(new ArgbEvaluator());
            timeColorAnim.setRepeatMode(ValueAnimator.RESTART);
            timeColorAnim.start();
            inverted = true;
        }


    }

    // Decodes an obfuscated string constant.
    public static String stringDecrypt(String str, int key) {
        try {
            // Two input characters make one output byte; an odd trailing character is dropped.
            int n = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] buf = new byte[n];
            for (int i = 0; i < n; i++) {
                // The character's index in the lookup string supplies a nibble, the first of the
                // pair being the high one.
                buf[i] = (byte) ((("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[(i * 2) + 1])));
            }
            // With key 104 this is 0x68 ^ 0x5B = 0x33.
            byte updateKey = (byte) (key ^ 0x5b);
            byte prev = (byte) (buf[0] ^ 0x3a);
            buf[0] = prev;
            for (int i2 = 1; i2 < n; i2++) {
                // Chained XOR: each byte is combined with the previous decoded byte and updateKey,
                // so one bad byte corrupts everything after it.
                prev = (byte) (prev ^ buf[i2] ^ updateKey);
                buf[i2] = prev;
            }
            return new String(buf, "");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as input shorter than two characters leaving buf[0] absent,
            // returns the empty string.
            return "";
        }

    }
}
