/*
 * Lazily created shared holder for the playback queue and the current position within it.
 */
package com.dallevex.vip.music.notification;

import android.support.v4.media.MediaBrowserCompat;

import java.util.ArrayList;
import java.util.List;

public final class QueueHolder {

    public List<MediaBrowserCompat.MediaItem> queue;
    public int position;
    public static QueueHolder instance;

    public static QueueHolder getInstance() {
        synchronized (MediaControllerHolder.class) {
            if (instance == null) {
                // Both fields are set before the holder is stored in instance, so the first caller
                // gets an empty ArrayList at position 0.
                QueueHolder holder = new QueueHolder();
                holder.queue = new ArrayList<>();
                holder.position = 0;
                instance = holder;
            }
        }

        return instance;
    }
}
