/*
 * Runs playback: a single static MediaPlayer and a MediaSessionCompat whose callback turns play,
 * pause, skip, seek and stop into player calls. The queue and position are read from the
 * QueueHolder singleton, and the session is shared through SessionHolder. playCurrent resets the
 * player, publishes the item's id, title and artist as metadata, starts loading its cover with
 * Glide and sends a request to the media id as an address. onPrepared then adds the duration,
 * starts playback and reports playing; onCompletion moves on to the next item. setState publishes
 * every state and, for playing and paused, refreshes the notification.
 */
package com.dallevex.vip.music.notification;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import http.HttpRequest;

/**
 * The playback service: one MediaPlayer and one MediaSessionCompat. The queue and its position
 * live in QueueHolder; a song's stream address is asked for by its media id, and
 * MediaPlaybackTask hands the answer to the player.
 */
public class MediaService extends MediaBrowserServiceCompat implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    /**
     * Static so the activity can read the position through getMediaPlayer; null before onCreate,
     * and after onDestroy it still points at the released player.
     */
    private static MediaPlayer mediaPlayer;
    private MediaSessionCompat session;
    /**
     * Rebuilt for each item by playCurrent; onPrepared and updateCoverArt copy it into a Builder
     * and add fields.
     */
    private MediaMetadataCompat metadata;
    /**
     * The queue item being played, compared by identity in onPlay.
     */
    private MediaBrowserCompat.MediaItem current;
    /**
     * True only between onPrepared and the next reset; it guards every call that needs a prepared
     * player.
     */
    private boolean prepared;
    /**
     * Kept so the previous item's cover load can be cleared before a new one starts.
     */
    private CoverArtTarget coverArtTarget;

    public static MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public static void updateCoverArt(MediaService service, Bitmap bitmap) {
        // The copy keeps id, title, artist and any duration and adds the bitmap; metadata is set
        // by playCurrent before the cover load begins.
        service.metadata = new MediaMetadataCompat.Builder(service.metadata)
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap).build();
        service.session.setMetadata(service.metadata);
        // Re-sending the current state rebuilds the notification with the cover when it is playing
        // or paused.
        service.setState(service.session.getController().getPlaybackState().getState());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        session = new MediaSessionCompat(this, MediaService.class.getSimpleName());
        session.setCallback(new SessionCallback());
        session.setActive(true);
        SessionHolder.getInstance().session = session;
        setSessionToken(session.getSessionToken());
        // No notification yet, as metadata is still null.
        setState(PlaybackStateCompat.STATE_NONE);
    }

    // The notification's buttons arrive through MediaButtonReceiver; the session carries them out.
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Passes media button intents on to the session, which calls the matching SessionCallback
        // method.
        MediaButtonReceiver.handleIntent(session, intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, Bundle rootHints) {
        return new BrowserRoot(getPackageName(), null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Sends a new list holding the items queued at the time of the call.
        result.sendResult(new ArrayList<>(QueueHolder.getInstance().queue));
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // The duration is known only once prepared, so it is added here.
        metadata = new MediaMetadataCompat.Builder(metadata)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, mp.getDuration()).build();
        session.setMetadata(metadata);
        mp.start();
        setState(PlaybackStateCompat.STATE_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Going through the transport controls runs the same onSkipToNext path as a skip button.
        session.getController().getTransportControls().skipToNext();
    }

    @Override
    public void onDestroy() {
        // Drops foreground and its notification before releasing the session and player.
        stopForeground(true);
        NotificationHelper.foreground = false;
        session.release();
        mediaPlayer.release();
        super.onDestroy();
    }

    // Loads the queue's item at its position: the session shows it at once, the player waits
    // for the stream address.
    private void playCurrent() {
        QueueHolder holder = QueueHolder.getInstance();
        if (holder.queue == null || holder.queue.isEmpty()) return;
        // floorMod wraps in both directions: with 5 items, position -1 becomes 4 and position 5
        // becomes 0.
        holder.position = Math.floorMod(holder.position, holder.queue.size());
        current = holder.queue.get(holder.position);
        // Cleared before reset, so setState reports position 0 instead of asking the player for
        // it.
        prepared = false;
        // MediaPlayer only accepts a new data source after reset.
        mediaPlayer.reset();
        MediaDescriptionCompat description = current.getDescription();
        metadata = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, description.getMediaId())
                .putText(MediaMetadataCompat.METADATA_KEY_TITLE, description.getTitle())
                .putText(MediaMetadataCompat.METADATA_KEY_ARTIST, description.getSubtitle())
                .build();
        session.setMetadata(metadata);
        // Stays connecting until onPrepared reports playing.
        setState(PlaybackStateCompat.STATE_CONNECTING);
        if (coverArtTarget != null) {
            // Clearing the old target stops a late cover for the previous item from landing on
            // this one.
            Glide.with(getApplicationContext()).clear(coverArtTarget);
            coverArtTarget = null;
        }
        if (description.getIconUri() != null) {
            coverArtTarget = Glide.with(getApplicationContext()).asBitmap().load(description.getIconUri())
                    .into(new CoverArtTarget(new CoverArtCallback(this)));
        }
        HttpRequest request = new HttpRequest();
        // The media id is used as the request address as it stands.
        request.url = description.getMediaId();
        request.build().enqueue(new MediaPlaybackTask(1));
    }

    private void setState(int state) {
        // getCurrentPosition is read only when prepared; otherwise 0 is reported.
        long position = prepared ? mediaPlayer.getCurrentPosition() : 0;
        session.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP
                        | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                .setState(state, position, 1f).build());
        // Only playing and paused, and only once metadata exists, update the notification; none,
        // connecting and stopped leave it alone.
        if (metadata != null && (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_PAUSED)) {
            // Every update goes through startForeground, which replaces the notification in place.
            NotificationHelper.foreground = false;
            NotificationHelper.showNotification(this, new MediaBrowserCompat.MediaItem(metadata.getDescription(),
                    MediaBrowserCompat.MediaItem.FLAG_PLAYABLE), state);
        }
    }

    // Holds the service for the cover art loader.
    public static final class CoverArtCallback {
        public final MediaService service;

        public CoverArtCallback(MediaService service) {
            this.service = service;
        }
    }

    private final class SessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPlay() {
            // Started as well as bound, so playback outlives the screen that bound it.
            startService(new Intent(MediaService.this, MediaService.class));
            QueueHolder holder = QueueHolder.getInstance();
            // True when the item at the current position is the same object already loaded.
            boolean same = current != null && holder.position < holder.queue.size() && holder.queue.get(holder.position) == current;
            // Same item and prepared: resume it. Same item still loading: do nothing and wait for
            // onPrepared. Another item: load it.
            if (same && prepared) {
                mediaPlayer.start();
                setState(PlaybackStateCompat.STATE_PLAYING);
            } else if (!same) {
                playCurrent();
            }
        }

        @Override
        public void onPause() {
            // Pausing is skipped unless the prepared player is actually playing, so no paused
            // state is reported otherwise.
            if (prepared && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                setState(PlaybackStateCompat.STATE_PAUSED);
            }
        }

        @Override
        public void onSkipToNext() {
            // The position may run past the end; playCurrent wraps it with floorMod.
            QueueHolder.getInstance().position++;
            playCurrent();
        }

        @Override
        public void onSkipToPrevious() {
            QueueHolder.getInstance().position--;
            playCurrent();
        }

        @Override
        public void onSeekTo(long pos) {
            if (prepared) {
                // The cast to int covers positions up to Integer.MAX_VALUE milliseconds.
                mediaPlayer.seekTo((int) pos);
                // Re-publishes the state so the session's position matches the seek.
                setState(mediaPlayer.isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED);
            }
        }

        @Override
        public void onStop() {
            // Reset and the cleared flags make a later onPlay load the item from scratch.
            mediaPlayer.reset();
            prepared = false;
            current = null;
            setState(PlaybackStateCompat.STATE_STOPPED);
            // Removes the notification and then stops the service started in onPlay.
            stopForeground(Service.STOP_FOREGROUND_REMOVE);
            NotificationHelper.foreground = false;
            stopSelf();
        }
    }
}
