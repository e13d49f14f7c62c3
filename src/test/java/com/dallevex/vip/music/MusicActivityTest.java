/*
 * Tests MusicActivity against a real MediaService. start() creates the service, registers its
 * browser binder for bindService, gives the app's uid its package name and only then launches the
 * activity. The first test pushes playback state and metadata through the session and checks the
 * progress updates, the lyric view and the song name. The second test walks both paths of the
 * song-sheet dialog: one leads to the keyword dialog, the other sends a request to a
 * MockWebServer.
 */
package com.dallevex.vip.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.os.Process;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.TextView;

import androidx.media.MediaBrowserServiceCompat;

import com.dallevex.vip.R;
import com.dallevex.vip.music.activity.MusicActivity;
import com.dallevex.vip.music.notification.MediaControllerHolder;
import com.dallevex.vip.music.notification.MediaService;
import com.dallevex.vip.music.notification.SessionHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaController;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The player screen: it connects to MediaService and shows what the session reports. */
@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {

    private static MusicActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        // The service is only created, never started; its onBind answer for the browser interface
        // is what the activity's bindService receives.
        MediaService service = Robolectric.buildService(MediaService.class).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        // Maps this process's uid to the app's package so the browser service's package check on
        // the connecting caller succeeds.
        Shadows.shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName());
        return Robolectric.buildActivity(MusicActivity.class).setup().get();
    }

    @Test
    public void playerBindsTheServiceAndShowsStateSongAndLyrics() {
        MusicActivity activity = start();
        // Idling lets the asynchronous browser connection finish and the controller be stored in
        // MediaControllerHolder.
        ShadowLooper.idleMainLooper();
        MediaControllerCompat controller = MediaControllerHolder.getInstance().controller.mediaController;
        assertNotNull(controller);

        // The service's session state reaches the screen: playing runs the progress updates.
        SessionHolder.getInstance().session.setPlaybackState(new PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_PLAYING, 0, 1f).build());
        // Idling delivers the state change; a playing state posts progressRunnable to the
        // activity's handler.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.handler.hasCallbacks(activity.progressRunnable));

        // Robolectric's controller hands on metadata only when told to.
        ShadowMediaController session = Shadows.shadowOf((MediaController) controller.getMediaController());

        // Every key of the screen is a hidden string, which is empty at run time.
        session.executeOnMetadataChanged((MediaMetadata) new MediaMetadataCompat.Builder()
                .putString("", "[00:00.00]First line\n[00:10.00]Second line").build().getMediaMetadata());
        // The lyric view shows the line stamped 00:00.00 because the position is 0; the song name
        // shows the whole stored text, timestamps included.
        ShadowLooper.idleMainLooper();
        assertEquals("First line", String.valueOf(activity.lrcFragment.lrcView.getText()));
        assertEquals("[00:00.00]First line\n[00:10.00]Second line", String.valueOf(activity.getBinding().songName.getText()));
    }

    @Test
    public void sheetControlOpensASongSheetByItsIdOrTheKeywordSearch() throws Exception {
        MusicActivity activity = start();
        // The sheet icon opens the song-sheet dialog that the next steps click through.
        activity.getBinding().sheetIcon.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The keyword search stays one step away: the sheet closes and the keyword dialog opens.
        sheet.findViewById(R.id.search).performClick();
        assertFalse(sheet.isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.textInputEditText));

        activity.getBinding().sheetIcon.performClick();
        sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // try-with-resources shuts the mock server down even when an assertion fails.
        try (MockWebServer server = new MockWebServer()) {
            // A 404 is enough: only the request's path is checked, not how the screen handles the
            // reply.
            server.enqueue(new MockResponse().setResponseCode(404));
            // The sheet address around the id is hidden (blank here): the request goes to the id as typed.
            ((TextView) sheet.findViewById(R.id.text_input_edit_text)).setText(server.url("/sheet/42").toString());
            // Saving closes the sheet and sends the request; takeRequest waits up to 10 seconds
            // for it to arrive.
            sheet.findViewById(R.id.save).performClick();
            assertFalse(sheet.isShowing());
            assertEquals("/sheet/42", server.takeRequest(10, TimeUnit.SECONDS).getPath());
        }
    }
}
