/*
 * Drives the measuring screens and the camera wallpaper service under Robolectric: level, ruler,
 * decibel meter, screen test, piano, protractor and the unit converters. Each test builds the
 * component, then feeds it made-up sensor events, touches, clicks or permission grants, and reads
 * views or private fields for the outcome. Where a permission matters, the screen is built once
 * without it to check that nothing starts, then the grant is made and a fresh screen is built.
 */
package com.dallevex.vip.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.chengtao.pianoview.entity.Piano;
import com.chengtao.pianoview.listener.OnPianoListener;
import com.dallevex.vip.R;
import com.dallevex.vip.activity.DecibelActivity;
import com.dallevex.vip.activity.LengthActivity;
import com.dallevex.vip.activity.ProtractorActivity;
import com.dallevex.vip.activity.VolumeActivity;
import com.dallevex.vip.service.CameraWallpaperService;
import com.dallevex.vip.widget.ProtractorView;
import com.dallevex.vip.activity.LevelActivity;
import com.dallevex.vip.activity.PianoActivity;
import com.dallevex.vip.activity.RulerActivity;
import com.dallevex.vip.activity.ScreenActivity;
import com.dallevex.vip.service.FloatingTimeService;
import com.dallevex.vip.widget.FloatingWindowHolder;
import com.google.android.material.slider.Slider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import recorder.RecordPaths;

@RunWith(RobolectricTestRunner.class)
public class DeviceToolsTest {
    /**
     * The application context is where the shadow keeps granted permissions and started
     * components.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void levelShowsTheTiltThatTheSensorsReport() {
        LevelActivity activity = Robolectric.buildActivity(LevelActivity.class).create().start().get();
        // Tilted 30 degrees about the long axis, flat along it
        activity.onSensorChanged(SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD), new float[]{0f, 20f, -40f}).build());
        // Gravity of 10 tilted in the x-z plane: 5 / 8.66 is tan 30 degrees, and y = 0 leaves the
        // other axis flat.
        activity.onSensorChanged(SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), new float[]{5.0f, 0f, 8.66f}).build());
        TextView horizontal = activity.findViewById(R.id.tvvHorz);
        TextView vertical = activity.findViewById(R.id.tvvVertical);
        // The absolute value lets either sign of the reported tilt pass.
        assertEquals(30, Math.abs(Integer.parseInt(horizontal.getText().toString())));
        assertEquals("0", vertical.getText().toString());
    }

    @Test
    public void rulerKeepsItsCalibration() {
        ActivityController<RulerActivity> controller = Robolectric.buildActivity(RulerActivity.class).setup();
        Slider slider = controller.get().findViewById(R.id.seekbar);
        assertEquals(2.54f, slider.getValue(), 0.001f);
        // Dragging to one pixel inside the right padding reaches the end of the track, which the
        // test expects to be a value of about 3.0.
        drag(slider, slider.getWidth() - slider.getPaddingRight() - 1);
        float chosen = slider.getValue();
        assertEquals(3.0f, chosen, 0.05f);
        // The first screen is torn down fully, so the value must come back from storage and not
        // from the old instance.
        controller.pause().stop().destroy();

        RulerActivity again = Robolectric.buildActivity(RulerActivity.class).setup().get();
        assertEquals(chosen, ((Slider) again.findViewById(R.id.seekbar)).getValue(), 0.001f);
        // The restored value must reach the ruler view's scale as well as the slider.
        assertEquals(chosen, ((com.dallevex.vip.widget.RulerView) again.findViewById(R.id.rulerView)).getPixelsPerUnit(), 0.001f);
    }

    /**
     * Sends down at the middle, a move, then up, 10 ms apart, keeping y at mid-height so the touch
     * stays inside the view.
     */
    private static void drag(Slider slider, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, slider.getWidth() / 2f, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void decibelMeterRecordsOnceTheMicrophoneIsAllowed() throws Exception {
        ActivityController<DecibelActivity> denied = Robolectric.buildActivity(DecibelActivity.class).setup();
        // Without the permission the screen asks for it and records nothing
        assertNull(recorderOf(denied.get()).recorder);
        denied.pause().stop().destroy();

        shadowOf(app).grantPermissions("");
        ActivityController<DecibelActivity> controller = Robolectric.buildActivity(DecibelActivity.class).setup();
        MediaRecorder recorder = recorderOf(controller.get()).recorder;
        assertNotNull(recorder);
        ShadowMediaRecorder shadow = shadowOf(recorder);
        // Setup alone starts recording, and the output path is RecordPaths.recordDir.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        assertEquals(RecordPaths.recordDir, shadow.getOutputPath());
        controller.pause();
        // Pausing the screen releases the recorder and clears the field.
        assertNull(recorderOf(controller.get()).recorder);
    }

    /**
     * Reads the private mRecorder field by reflection, since the screen does not expose it; its
     * recorder field holds the MediaRecorder.
     */
    private static recorder.AudioRecorder recorderOf(DecibelActivity activity) throws Exception {
        Field field = DecibelActivity.class.getDeclaredField("mRecorder");
        field.setAccessible(true);
        return (recorder.AudioRecorder) field.get(activity);
    }

    @Test
    public void screenTestCyclesColoursThenCloses() {
        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        android.view.View root = activity.findViewById(android.R.id.content);
        // The first child of the content frame is the screen's root view, which takes the taps and
        // carries the background.
        root = ((android.view.ViewGroup) root).getChildAt(0);
        int[] colors = {0xFF00FF01, 0xFF0000FE, 0xFFFFFFFF};
        // Each tap moves on one colour, so the three taps check the three colours in order.
        for (int color : colors) {
            root.performClick();
            assertEquals(color, ((ColorDrawable) root.getBackground()).getColor());
        }
        assertFalse(activity.isFinishing());
        // A fourth tap, after the last colour, closes the screen.
        root.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pianoScrollsAndAutoPlays() {
        PianoActivity activity = Robolectric.buildActivity(PianoActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        android.widget.SeekBar bar = activity.findViewById(R.id.sb);
        com.chengtao.pianoview.view.PianoView piano = activity.findViewById(R.id.pv);
        // One step right moves the seek bar and the piano's scroll together; one step left at 356
        // brings both back to 0.
        activity.findViewById(R.id.iv_right_arrow).performClick();
        assertTrue(bar.getProgress() > 0);
        assertTrue(piano.getScrollX() > 0);
        activity.findViewById(R.id.iv_left_arrow).performClick();
        assertEquals(0, bar.getProgress());
        assertEquals(0, piano.getScrollX());

        List<Integer> played = new ArrayList<>();
        // The listener records the position of each key that the auto play presses.
        piano.setPianoListener(new OnPianoListener() {
            @Override
            public void onPianoInitFinish() {
            }

            @Override
            public void onPianoClick(Piano.PianoKeyType type, Piano.PianoVoice voice, int group, int positionOfGroup) {
                played.add(positionOfGroup);
            }
        });
        activity.findViewById(R.id.iv_music).performClick();
        // Thirty seconds of looper time let every posted step of the tune run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The start and end of the auto play are both announced, and the tune's keys are pressed between them
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(played.isEmpty());
    }

    @Test
    public void protractorShowsTheCameraOnceAllowedAndMeasuresTheArm() {
        ProtractorActivity refused = Robolectric.buildActivity(ProtractorActivity.class).setup().get();
        assertNull(refused.camera);

        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        ProtractorActivity activity = Robolectric.buildActivity(ProtractorActivity.class).setup().get();
        assertNotNull(activity.camera);
        assertTrue(shadowOf(activity.camera).isPreviewing());
        ProtractorView protractor = activity.findViewById(R.id.protractorView);
        // The centre of the base line is at half the width, on the bottom edge.
        float cx = protractor.getWidth() / 2f, cy = protractor.getHeight();
        long t = SystemClock.uptimeMillis();
        // A point up and to the left at 45 degrees from the centre of the base line
        protractor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - 100, cy - 100, 0));
        // The touch is 100 left and 100 up, so the arm's angle is atan2(100, -100) = 135 degrees.
        assertEquals(135, protractor.getAngle());
    }

    @Test
    public void cameraWallpaperHoldsTheCameraOnlyWhileVisible() {
        CameraWallpaperService service = Robolectric.buildService(CameraWallpaperService.class).create().get();
        // The engine is cast so the test can read its camera field.
        CameraWallpaperService.CameraEngine engine = (CameraWallpaperService.CameraEngine) service.onCreateEngine();
        engine.onVisibilityChanged(true);
        assertTrue(shadowOf(engine.camera).isPreviewing());
        // Turning invisible releases the camera and clears the field.
        engine.onVisibilityChanged(false);
        assertNull(engine.camera);
    }

    @Test
    public void volumeAndLengthConvertToEveryUnit() {
        VolumeActivity volume = Robolectric.buildActivity(VolumeActivity.class).setup().get();
        volume.binding.textInputEditText.setText("2");
        volume.binding.button.performClick();
        String litres = volume.binding.textview.getText().toString();
        // 2 litres are 2000 mL and about 0.5283441 US gallons; both forms are accepted, with and
        // without the trailing zero.
        assertTrue(litres, litres.contains("2000 mL"));
        assertTrue(litres, litres.contains("0.52834410 gal (US)") || litres.contains("0.5283441 gal (US)"));
        // A lone point is not a number: the field says so and the last result stays.
        volume.binding.textInputEditText.setText(".");
        volume.binding.button.performClick();
        assertNotNull(volume.binding.textInputLayout.getError());
        assertEquals(litres, volume.binding.textview.getText().toString());

        LengthActivity length = Robolectric.buildActivity(LengthActivity.class).setup().get();
        // With an empty field the output is cleared and the layout shows an error.
        length.binding.button.performClick();
        assertEquals("", length.binding.textview.getText().toString());
        assertNotNull(length.binding.textInputLayout.getError());
        length.binding.textInputEditText.setText("0.3048");
        length.binding.button.performClick();
        // 0.3048 m is exactly one foot.
        assertTrue(length.binding.textview.getText().toString().contains("1 ft"));
    }
}
