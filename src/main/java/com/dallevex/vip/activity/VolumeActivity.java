package com.dallevex.vip.activity;

import android.os.Bundle;
import android.view.View;

import com.dallevex.vip.R;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityUnitConvertBinding;

import java.math.BigDecimal;

/** Volume conversion: a volume in litres shown in the other units. */
@Inverse("")
public class VolumeActivity extends BaseActivity<ActivityUnitConvertBinding> {
    static final String[] UNITS = {"m³", "L", "dL", "mL", "gal (US)", "gal (UK)", "qt (US)", "pt (US)", "fl oz (US)", "ft³", "in³"};
    static final double[] LITRES = {1000, 1, 0.1, 0.001, 3.785411784, 4.54609, 0.946352946, 0.473176473, 0.0295735295625, 28.316846592, 0.016387064};

    @Override
    public void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setTitle(R.string.tool_volume);
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        binding.textInputLayout.setHint(R.string.tool_volume_hint);
        binding.button.setOnClickListener(new MultiActivityClickListener2(this, 16));
    }

    public static void onVolumeClick(VolumeActivity activity, View view) {
        show(activity.binding, UNITS, LITRES);
    }

    /** Shows the typed number, given in the base unit, in every unit; a text that is no number gets the field's error. */
    static void show(ActivityUnitConvertBinding binding, String[] units, double[] factors) {
        try {
            binding.textview.setText(convert(Double.parseDouble(String.valueOf(binding.textInputEditText.getText())), units, factors));
        } catch (NumberFormatException e) {
            binding.textInputLayout.setError(binding.getRoot().getContext().getString(R.string.tool_enter_number));
        }
    }

    /** One line per unit: the value, given in the base unit, in that unit to 8 significant digits. */
    static String convert(double value, String[] units, double[] factors) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < units.length; i++) {
            BigDecimal result = new BigDecimal(value / factors[i]).round(new java.math.MathContext(8));
            out.append(result.stripTrailingZeros().toPlainString()).append(' ').append(units[i]).append('\n');
        }
        return out.toString().trim();
    }
}
