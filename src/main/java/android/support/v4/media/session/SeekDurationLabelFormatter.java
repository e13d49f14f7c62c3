package android.support.v4.media.session;

import androidx.annotation.NonNull;

import com.dallevex.vip.utils.CommonUtils;
import com.google.android.material.slider.LabelFormatter;

// The player's slider label: the value in milliseconds, shown as a duration.
public final class SeekDurationLabelFormatter implements LabelFormatter {
    public final int id;

    public SeekDurationLabelFormatter(int id) {
        this.id = id;
    }

    @NonNull
    @Override
    public String getFormattedValue(float value) {
        return CommonUtils.formatDuration((long) value);
    }
}
