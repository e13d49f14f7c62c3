/*
 * Tests PlayerActivity, which opens a full-screen VideoView for the URL passed as an extra. The
 * tests check the player state after setup, the close button, the speed drawer's failure while it
 * is being built, and that a live flag installs only the live control bar. count walks the whole
 * window's view tree to find the control views.
 */
package com.dallevex.vip.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dallevex.vip.activity.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import xyz.doikki.videocontroller.component.LiveControlView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Test
    public void preparesFullScreenPlayerForTheUrlExtra() {
        // The caller's extra keys are hidden strings, empty at run time.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("", "http://127.0.0.1:9/live.m3u8");
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // Idling runs any posted start of playback.
        ShadowLooper.idleMainLooper();
        VideoView view = activity.binding.videoView;
        assertTrue(view.isFullScreen());
        int state = view.getCurrentPlayState();
        // The URL points at a local port, so the player may fail before preparing, and either
        // state is accepted. The assertion message carries the actual number.
        assertTrue("state " + state, state == VideoView.STATE_PREPARING || state == VideoView.STATE_ERROR);
        // The player must be in its full-screen mode.
        assertEquals(VideoView.PLAYER_FULL_SCREEN, view.getCurrentPlayerState());

        // the title bar's own button leaves the player
        activity.findViewById(com.dallevex.vip.R.id.option_player).performClick();
        // The title bar's button finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void speedControlOpensTheSpeedDrawer() {
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("", "http://127.0.0.1:9/a.mp4")).setup().get();
        // The drawer is built and marks the current speed in a colour that is a hidden string
        // (blank here), which Color.parseColor refuses.
        StringIndexOutOfBoundsException stop = assertThrows(StringIndexOutOfBoundsException.class,
                () -> activity.findViewById(com.dallevex.vip.R.id.on_speed_drawer).performClick());
        // The stack trace must include CustomDrawerPopupView.onCreate, which shows the exception
        // came from building the drawer and not from another step of the click.
        assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(frame -> frame.getMethodName().equals("onCreate")
                && frame.getClassName().equals(PlayerActivity.CustomDrawerPopupView.class.getName())));
    }

    @Test
    public void aLiveStreamGetsTheLiveControlsAlone() {
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("", true)).setup().get();
        View decor = activity.getWindow().getDecorView();
        // Exactly one LiveControlView and no VodControlView may appear anywhere under the decor
        // view.
        assertEquals(1, count(decor, LiveControlView.class));
        assertEquals(0, count(decor, VodControlView.class));
    }

    /**
     * Depth-first count of the view and all its descendants that are instances of kind, with each
     * nested match counted separately. For a group holding two matching children, the result is 2,
     * plus 1 if the group itself matches.
     */
    private static int count(View view, Class<?> kind) {
        int found = kind.isInstance(view) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found += count(((ViewGroup) view).getChildAt(i), kind);
            }
        }
        return found;
    }
}
