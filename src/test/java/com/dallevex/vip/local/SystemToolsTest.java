/*
 * Exercises screens that reach system features: the camera wallpaper chooser, the system font
 * scale, the drawing palette with undo and redo, and the floating clock service. Permission tests
 * build a screen before the grant to check the refused path, whether nothing started, a toast or a
 * visible permission card, then grant and build a fresh screen.
 */
package com.dallevex.vip.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dallevex.vip.R;
import com.dallevex.vip.activity.CameraWallActivity;
import com.dallevex.vip.activity.DrawActivity;
import com.dallevex.vip.activity.FontSizeActivity;
import com.dallevex.vip.service.CameraWallpaperService;
import com.dallevex.vip.service.FloatingTimeService;
import com.dallevex.vip.widget.FloatingWindowHolder;
import com.dallevex.vip.widget.PaletteView;
import com.google.android.material.button.MaterialButtonToggleGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SystemToolsTest {
    /**
     * The application shadow records permissions, started activities and started or stopped
     * services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cameraWallpaperIsOfferedOnceTheCameraIsAllowed() {
        CameraWallActivity refused = Robolectric.buildActivity(CameraWallActivity.class).setup().get();
        refused.findViewById(R.id.button1).performClick();
        // Without the permission, pressing the button starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The permission card stays shown while the permission is missing.
        assertEquals(View.VISIBLE, refused.findViewById(R.id.qxCard).getVisibility());

        // The permission's name is a blanked string: the test grants that name
        shadowOf(app).grantPermissions("");
        CameraWallActivity activity = Robolectric.buildActivity(CameraWallActivity.class).setup().get();
        // Once the permission is held, the card is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.qxCard).getVisibility());
        activity.findViewById(R.id.button1).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The started chooser carries the component of the wallpaper service as an extra.
        assertEquals(new ComponentName(activity, CameraWallpaperService.class), chooser.getParcelableExtra(""));
    }

    @Test
    public void fontScaleIsWrittenToTheSystemSettings() throws Exception {
        FontSizeActivity refused = Robolectric.buildActivity(FontSizeActivity.class).setup().get();
        refused.findViewById(R.id.button1).performClick();
        // Without the permission, pressing the button only shows one toast.
        assertEquals(1, ShadowToast.shownToastCount());

        shadowOf(app).grantPermissions("");
        FontSizeActivity activity = Robolectric.buildActivity(FontSizeActivity.class).setup().get();
        ((MaterialButtonToggleGroup) activity.findViewById(R.id.toggle)).check(R.id.font_scale_70);
        // With the 70 percent option checked, applying writes a scale of 0.7.
        activity.findViewById(R.id.button1).performClick();
        // The setting's name is a blanked string
        assertEquals(0.7f, Settings.System.getFloat(app.getContentResolver(), ""), 0.0001f);
        // The second button puts the scale back to 1.
        activity.findViewById(R.id.button2).performClick();
        assertEquals(1f, Settings.System.getFloat(app.getContentResolver(), ""), 0.0001f);
    }

    @Test
    public void drawingKeepsStrokesForUndoAndRedo() {
        DrawActivity activity = Robolectric.buildActivity(DrawActivity.class).setup().get();
        PaletteView palette = activity.findViewById(R.id.paletteView);
        long t = SystemClock.uptimeMillis();
        // One down, move and up gesture makes one stroke.
        palette.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        palette.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 80, 0));
        palette.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 80, 0));
        assertEquals(1, palette.drawingList.size());
        assertTrue(palette.hasDrawing);

        // The first card undoes: the stroke moves to the removed list and the palette reports no
        // drawing.
        activity.findViewById(R.id.card1).performClick();
        assertEquals(0, palette.drawingList.size());
        assertEquals(1, palette.removedList.size());
        assertFalse(palette.hasDrawing);
        // The second card redoes, bringing the stroke back from the removed list.
        activity.findViewById(R.id.card2).performClick();
        assertEquals(1, palette.drawingList.size());
        // The fifth card empties the drawing list.
        activity.findViewById(R.id.card5).performClick();
        assertEquals(0, palette.drawingList.size());
    }

    @Test
    public void floatingClockStartsAndStopsFromItsScreen() {
        // The grant comes before the screen is built, so the start button goes ahead.
        shadowOf(app).grantPermissions("");
        com.dallevex.vip.activity.FloatTimeActivity activity = Robolectric.buildActivity(com.dallevex.vip.activity.FloatTimeActivity.class).setup().get();
        activity.findViewById(R.id.button1).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FloatingTimeService.class.getName(), started.getComponent().getClassName());

        // The service is built from the intent the screen started; the test then reads its clock
        // view through the holder returned by getInstance.
        ServiceController<FloatingTimeService> service = Robolectric.buildService(FloatingTimeService.class, started).create();
        FloatingWindowHolder holder = FloatingWindowHolder.getInstance(app);
        TextView time = holder.view.findViewById(R.id.time);
        String first = time.getText().toString();
        assertFalse(first.isEmpty());
        // 1.5 seconds is more than a full second, so a clock text that ticks each second must have
        // changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(first.equals(time.getText().toString()));

        activity.findViewById(R.id.button2).performClick();
        // The second button stops the same service.
        assertEquals(FloatingTimeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        // Destroying the service clears the holder's view.
        assertNull(holder.view);
    }
}
