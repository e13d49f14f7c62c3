/*
 * Links a screen to the media service in a fixed order: the constructor builds the browser,
 * connect() starts binding, and onConnected() builds the controller, registers the screen's
 * callback and subscribes to the browse root. mediaController stays null until onConnected has
 * run, which is why disconnect() checks it before unregistering.
 */
package com.dallevex.vip.music.notification;

import android.content.ComponentName;
import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;

/**
 * A screen's link to MediaService: the browser connects, then the controller is made from the
 * session token, gets the screen's callback, and is kept in MediaControllerHolder for every
 * control that plays, skips or seeks.
 */
public final class MusicServiceConnection extends MediaBrowserCompat.ConnectionCallback {
    public final Context context;
    public final MediaBrowserCompat mediaBrowser;
    /**
     * Null until onConnected; it is replaced on every new connection.
     */
    public MediaControllerCompat mediaController;
    private final MediaControllerCompat.Callback callback;
    private final MediaBrowserCompat.SubscriptionCallback subscription;

    public MusicServiceConnection(Context context, MediaControllerCompat.Callback callback, MediaBrowserCompat.SubscriptionCallback subscription) {
        this.context = context;
        this.callback = callback;
        this.subscription = subscription;
        mediaBrowser = new MediaBrowserCompat(context, new ComponentName(context, MediaService.class), this, null);
    }

    public void connect() {
        mediaBrowser.connect();
    }

    public void disconnect() {
        // The callback is removed before the browser disconnects, so it gets no further events
        // from this controller.
        if (mediaController != null) mediaController.unregisterCallback(callback);
        mediaBrowser.disconnect();
    }

    @Override
    public void onConnected() {
        // The session token can only be read once the browser is connected, so the controller
        // can't be built any earlier.
        mediaController = new MediaControllerCompat(context, mediaBrowser.getSessionToken());
        mediaController.registerCallback(callback);
        // Published only now, so other code reaching this connection through the holder finds a
        // live controller.
        MediaControllerHolder.getInstance().controller = this;
        mediaBrowser.subscribe(mediaBrowser.getRoot(), subscription);
        // Registering the callback alone leaves the screen blank until the next change; these two
        // calls push the current track and state straight away.
        callback.onMetadataChanged(mediaController.getMetadata());
        callback.onPlaybackStateChanged(mediaController.getPlaybackState());
    }
}
