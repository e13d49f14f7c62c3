package listeners;

import androidx.annotation.NonNull;

import com.dallevex.vip.music.activity.MusicActivity;
import com.dallevex.vip.music.activity.MusicControllerCallback;
import com.google.android.material.slider.Slider;

// A drag on the progress slider marks the screen as tracking, so the progress updates leave the
// slider alone until SliderTouchListener seeks.
public final class SeekBarChangeListener implements Slider.OnChangeListener {
    public final MusicControllerCallback callback;

    public SeekBarChangeListener(MusicControllerCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
        if (fromUser) {
            MusicActivity.setTracking(callback.activity, true);
        }
    }
}
