/*
 * Each click sends skip-to-previous through the media controller held by the MediaControllerHolder
 * singleton.
 */
package listeners;

import android.view.View;

import com.dallevex.vip.music.notification.MediaControllerHolder;

// The player's previous button.
public final class Button1ClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        MediaControllerHolder.getInstance().controller.mediaController.getTransportControls().skipToPrevious();
    }
}
