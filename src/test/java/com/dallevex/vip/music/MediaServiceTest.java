/*
 * Tests drive MediaService through a three-song queue and the media session it leaves in
 * SessionHolder. setUp pulls the session's callback out by reflection, so play, pause, seek and
 * skip reach the service directly; state() idles the main looper and reads the result back through
 * a compat controller. Each song first reports STATE_CONNECTING. The test then completes the
 * address request by hand with MediaPlaybackTask.onSuccess, after which the shadow player prepares
 * and plays. The title of the foreground notification shows which queue entry is current.
 */
package com.dallevex.vip.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.app.Notification;
import android.content.Intent;
import android.media.session.ISessionCallback;
import android.media.session.ISessionController;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.view.KeyEvent;

import androidx.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.dallevex.vip.music.notification.MediaPlaybackTask;
import com.dallevex.vip.music.notification.MediaService;
import com.dallevex.vip.music.notification.QueueHolder;
import com.dallevex.vip.music.notification.SessionHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

/**
 * The playback service, driven through its session as the player screen drives it. Robolectric's
 * MediaController does not carry transport controls to a session, so the commands go to the
 * session's callback, as the framework would hand them on; the state comes back through the
 * session's compat controller.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaServiceTest {
    /**
     * Every song's address resolves to this one path; setUp registers it with ShadowMediaPlayer so
     * preparing it succeeds.
     */
    private static final String SONG = "/sdcard/Music/song-a.mp3";
    private ServiceController<MediaService> serviceController;
    private MediaService service;
    private MediaControllerCompat controller;
    /**
     * The callback the service registered on its session; calling it acts as a controller's
     * transport command would.
     */
    private MediaSessionCompat.Callback transport;

    @Before
    public void setUp() {
        // Three playable items, song-a to song-c, whose titles and subtitles the notification
        // later shows.
        ArrayList<MediaBrowserCompat.MediaItem> queue = new ArrayList<>();
        for (String id : new String[]{"song-a", "song-b", "song-c"}) {
            MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                    .setMediaId(id).setTitle("Title " + id).setSubtitle("Singer " + id).build();
            queue.add(new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
        }
        // The queue and position are set before the service is created so each test starts on
        // song-a whatever an earlier test left in the shared holder.
        QueueHolder.getInstance().queue = queue;
        QueueHolder.getInstance().position = 0;
        // Without registered media info the shadow player rejects this source; the MediaInfo gives
        // a duration of 180000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(180000, 0));
        // The service is only created here; a start command is sent only in the notification test.
        serviceController = Robolectric.buildService(MediaService.class).create();
        service = serviceController.get();
        MediaSessionCompat session = SessionHolder.getInstance().session;
        // This controller is built on the session's own token and is what state() reads.
        controller = new MediaControllerCompat(RuntimeEnvironment.getApplication(), session.getSessionToken());
        try {
            // mImpl is the compat session's private implementation; its getCallback returns the
            // callback the service set on the session.
            Field impl = MediaSessionCompat.class.getDeclaredField("mImpl");
            impl.setAccessible(true);
            Object sessionImpl = impl.get(session);
            transport = (MediaSessionCompat.Callback) sessionImpl.getClass().getMethod("getCallback").invoke(sessionImpl);
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the setup at once rather than leaving transport null for
            // every test.
            throw new AssertionError(e);
        }
    }

    @After
    public void tearDown() {
        // Each test builds a fresh service, so the previous one is destroyed here before the next
        // setUp.
        serviceController.destroy();
    }

    private String notificationTitle() {
        // Reads the last notification passed to startForeground and fails if the service never
        // went to the foreground.
        Notification notification = Shadows.shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private int state() {
        // Idling first lets posted state changes and player callbacks run, so the state read is
        // the latest one.
        ShadowLooper.idleMainLooper();
        return controller.getPlaybackState().getState();
    }

    @Test
    public void playPauseSeekAndNextDriveThePlayerAndTheSession() {
        transport.onPlay();
        // The song's address is asked for first.
        assertEquals(PlaybackStateCompat.STATE_CONNECTING, state());
        // The reply's address goes to the player, which starts once prepared.
        new MediaPlaybackTask(1).onSuccess(SONG);
        // The prepare completes once the looper idles, because no preparation delay was
        // registered, and playback starts.
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state());
        MediaPlayer player = MediaService.getMediaPlayer();
        assertTrue(player.isPlaying());
        assertEquals("Title song-a", notificationTitle());

        transport.onPause();
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state());
        assertFalse(player.isPlaying());

        // Seeks to 42000 ms; state() is called only to idle the looper so the seek lands before
        // the position is read.
        transport.onSeekTo(42000);
        state();
        assertEquals(42000, player.getCurrentPosition());

        // Play on the song that is loaded resumes it where it was.
        transport.onPlay();
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state());
        assertEquals(42000, player.getCurrentPosition());

        // Skipping moves the position from 0 to 1, stops the player and waits again for the next
        // song's address.
        transport.onSkipToNext();
        assertEquals(PlaybackStateCompat.STATE_CONNECTING, state());
        assertEquals(1, QueueHolder.getInstance().position);
        assertFalse(player.isPlaying());
        // The same file serves song-b, so only the notification title proves that the song
        // changed.
        new MediaPlaybackTask(1).onSuccess(SONG);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state());
        assertEquals("Title song-b", notificationTitle());
    }

    @Test
    public void notificationPlayButtonStartsTheSong() throws ReflectiveOperationException {
        // Robolectric's session service drops a controller's media button; this one hands it to the
        // session's callback stub, as the system's does.
        MediaSessionCompat session = SessionHolder.getInstance().session;
        // mCbStub is the framework session's binder callback. The controller's binder is wrapped
        // in a proxy so sendMediaButton goes to that callback as an ACTION_MEDIA_BUTTON intent,
        // while every other method passes to the original binder.
        Field stub = MediaSession.class.getDeclaredField("mCbStub");
        stub.setAccessible(true);
        ISessionCallback callback = (ISessionCallback) stub.get(session.getMediaSession());
        MediaController sessionController = (MediaController) session.getController().getMediaController();
        Field binder = MediaController.class.getDeclaredField("mSessionBinder");
        binder.setAccessible(true);
        Object system = binder.get(sessionController);
        binder.set(sessionController, Proxy.newProxyInstance(ISessionController.class.getClassLoader(),
                new Class<?>[]{ISessionController.class}, (proxy, method, args) -> {
                    if (!method.getName().equals("sendMediaButton")) return method.invoke(system, args);
                    callback.onMediaButtonFromController((String) args[0], 0, 0,
                            new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, (KeyEvent) args[1]));
                    // Returning true reports the media button as handled, as the proxied method
                    // expects a boolean.
                    return true;
                }));
        // The notification's play button is a broadcast to MediaButtonReceiver, which starts the service.
        new MediaButtonReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY)));
        // The receiver starts the service with an intent; startCommand delivers that intent with
        // flags 0 and start id 1.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        serviceController.withIntent(started).startCommand(0, 1);
        // The play key from the start command puts the session in the connecting state, as a
        // transport play does.
        assertEquals(PlaybackStateCompat.STATE_CONNECTING, state());
        new MediaPlaybackTask(1).onSuccess(SONG);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state());
        assertTrue(MediaService.getMediaPlayer().isPlaying());
    }

    @Test
    public void previousFromTheFirstSongWrapsToTheLast() {
        // From position 0, previous wraps to index 2, the last of the three queue entries.
        transport.onSkipToPrevious();
        state();
        assertEquals(2, QueueHolder.getInstance().position);
        new MediaPlaybackTask(1).onSuccess(SONG);
        state();
        assertEquals("Title song-c", notificationTitle());
    }
}
