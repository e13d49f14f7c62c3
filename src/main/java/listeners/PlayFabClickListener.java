/*
 * Toggles playback through the shared media controller: each click reads the current playback
 * state and sends pause or play.
 */
package listeners;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import com.dallevex.vip.music.notification.MediaControllerHolder;

// The player's and the sheet's play buttons: pauses what plays, plays what doesn't.
public final class PlayFabClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        MediaControllerCompat controller = MediaControllerHolder.getInstance().controller.mediaController;
        PlaybackStateCompat state = controller.getPlaybackState();
        // A null state counts as not playing, so the click sends play; any state other than
        // STATE_PLAYING, such as paused or buffering, also sends play.
        if (state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING) {
            controller.getTransportControls().pause();
        } else {
            controller.getTransportControls().play();
        }
    }
}
