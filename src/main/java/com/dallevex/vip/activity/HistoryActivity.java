/*
 * Shows a date-keyed list loaded over HTTP in a collapsing-toolbar screen, with every title,
 * format pattern and URL piece produced at runtime by stringDecrypt. initActivity styles the
 * system bars, sets the subtitle to today's date and, when no VPN is connected, sends the first
 * request with a HistoryActivity$1 callback. The floating button opens a date picker; a confirmed
 * date resets the subtitle and sends a new request with a HistoryActivity$2 callback. The static
 * helpers give other code access to the private navigation handler and the shared listmap.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import http.HttpRequest;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.exoplayer2.LoadingHttpRequestFactory;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.internal.ViewUtils;
import com.google.gson.JsonSyntaxException;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.adapter.HistoryAdapter;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityHistoryBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

@Inverse("历史上的今天")
public class HistoryActivity extends BaseActivity<ActivityHistoryBinding> {

    HashMap<String, Object> map = new HashMap<>();
    /**
     * Final, so callers of getListmap always get this same list instance.
     */
    final ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    @Override
    public String getPageName() {
        return stringDecrypt("", 100);
    }

    @SuppressLint({"SimpleDateFormat", "RestrictedApi"})
    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Dark status-bar text and navigation icons are used whenever uiMode is anything other
        // than exactly 33, so any other mix of mode bits also gets dark ones.
        ImmersionBar.with(this)
                .transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 100));
        // Formatted with the device's default time zone, unlike the picker path, which uses UTC.
        binding.ctl.setSubtitle(new SimpleDateFormat(stringDecrypt("", 100)).format(new Date()));

        binding.toolbar.setNavigationOnClickListener(this::navigationClick);
        CommonUtils.setInsetsPadding(binding.rv, 10);

        // Reapplied each time insets change, so the button stays above the navigation bar.
        ViewUtils.doOnApplyWindowInsets(binding.fab, this::applyFabInsets);

        // Keeps up to 999 off-screen item views bound instead of rebinding them while scrolling.
        binding.rv.setItemViewCacheSize(999);
        CommonUtils.showLoadingDialog(context);
        // With a VPN active no request is sent, although the loading dialog has already been
        // shown.
        if (!CommonUtils.isVpnConnected()) {
            HttpRequest req = new HttpRequest();
            req.url = stringDecrypt("", 100);
            req.build().enqueue(new HistoryActivity$1(this));
        }
        binding.fab.setOnClickListener(this::showDatePicker);
    }

    private void navigationClick(View v) {
        onBackPressed();
    }

    private void historyClick(View v, int position) {
    }

    public WindowInsetsCompat applyFabInsets(View v, WindowInsetsCompat insets, ViewUtils.RelativePadding initialPadding) {
        CoordinatorLayout.LayoutParams mlp = (CoordinatorLayout.LayoutParams) binding.fab.getLayoutParams();
        // Three sides get 20dp; the bottom adds the system bottom inset, e.g. at density 2 with a
        // 48px inset the bottom is 88px and the others 40px.
        mlp.setMargins((int) ViewUtils.dpToPx(context, 20), (int) ViewUtils.dpToPx(context, 20), (int) ViewUtils.dpToPx(context, 20), insets.getSystemWindowInsetBottom() + (int) ViewUtils.dpToPx(context, 20));
        return insets;
    }

    public void showDatePicker(View v) {
        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
        builder.setTitleText(stringDecrypt("", 100));
        // Preselects today as a UTC-midnight millisecond value, matching what the listener reads
        // back.
        builder.setSelection(MaterialDatePicker.todayInUtcMilliseconds());
        MaterialDatePicker<Long> picker = builder.build();
        picker.show(getSupportFragmentManager(), stringDecrypt("", 100));
        picker.addOnPositiveButtonClickListener(date -> {
            // The picker answers midnight UTC of the chosen day, so the day is read in UTC
            Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            day.setTimeInMillis(date);
            binding.ctl.setSubtitle(DateFormat.format(stringDecrypt("", 100), day));
            if (!CommonUtils.isVpnConnected()) {
                HttpRequest req = LoadingHttpRequestFactory.showLoadingAndCreate(context);
                // URL is a fixed prefix, the chosen day formatted in UTC, then a fixed suffix.
                req.url = stringDecrypt("", 100) + DateFormat.format(stringDecrypt("", 100), day) + stringDecrypt("", 100);
                req.build().enqueue(new HistoryActivity$2(HistoryActivity.this));
            }
        });
    }

    // Decodes a hex string and undoes the chained XOR applied to it.
    public static String stringDecrypt(String s, int key) {
        try {
            // Two characters form one byte, so an odd trailing character is dropped.
            int length = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            byte mask = (byte) (key ^ 0x27);
            // An empty input fails here, and the catch below returns an empty string.
            byte last = (byte) (bytes[0] ^ 0x4e);
            bytes[0] = last;
            for (int i = 1; i < length; i++) {
                // Each byte is XORed with the previous decoded byte and the mask; with key 100 the
                // mask is 100 ^ 0x27 = 0x43.
                last = (byte) (last ^ bytes[i] ^ mask);
                bytes[i] = last;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Lets code outside the class reach the private navigation handler.
     */
    public static void onNavigationClick(HistoryActivity activity, View view) {
        activity.navigationClick(view);
    }

    public static ArrayList<HashMap<String, Object>> getListmap(HistoryActivity activity) {
        return activity.listmap;
    }
}
