/*
 * Builds the length-conversion screen on the shared unit-conversion layout. It sets the toolbar
 * title and input hint, makes navigation act as back, and wires the button. The click handler
 * passes the binding and this class's unit tables to VolumeActivity.show.
 */
package com.dallevex.vip.activity;

import android.os.Bundle;
import android.view.View;

import com.dallevex.vip.R;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityUnitConvertBinding;

/** Length conversion: a length in metres shown in the other units. */
@Inverse("")
public class LengthActivity extends BaseActivity<ActivityUnitConvertBinding> {
    /**
     * Parallel to METRES: entry i there is the size of one UNITS[i] in metres, so the two arrays
     * must keep the same length and order.
     */
    static final String[] UNITS = {"km", "m", "dm", "cm", "mm", "mi", "yd", "ft", "in"};
    /**
     * For example, one mile is 1609.344 m and one inch is 0.0254 m, so 1 m is 1/0.0254, about
     * 39.37 in.
     */
    static final double[] METRES = {1000, 1, 0.1, 0.01, 0.001, 1609.344, 0.9144, 0.3048, 0.0254};

    @Override
    public void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setTitle(R.string.tool_length);
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        binding.textInputLayout.setHint(R.string.tool_length_hint);
        // The button listener gets this screen and action number 5.
        binding.button.setOnClickListener(new NavigationClickListener2(this, 5));
    }

    public static void onLengthClick(LengthActivity activity, View view) {
        VolumeActivity.show(activity.binding, UNITS, METRES);
    }
}
