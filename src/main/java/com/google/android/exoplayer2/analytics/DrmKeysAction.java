/*
 * Serves two roles from one stored object. As an ExoPlayer event it reports DRM keys loaded to an
 * AnalyticsListener. As an adapter item click callback it turns each row map of a music list
 * fragment into a MediaItem, gives the queue holder the new list and the clicked position, and
 * gives the music activity the raw rows. It then asks the media controller's transport controls to
 * play.
 */
package com.google.android.exoplayer2.analytics;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;

import com.google.android.exoplayer2.util.ListenerSet;
import com.dallevex.vip.adapter.MusicNetEaseAdapter;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.music.activity.MusicActivity;
import com.dallevex.vip.music.fragment.MusicListFragment;
import com.dallevex.vip.music.fragment.MusicListFragment$3;
import com.dallevex.vip.music.notification.MediaControllerHolder;
import com.dallevex.vip.music.notification.QueueHolder;

import java.util.ArrayList;
import java.util.HashMap;

public final class DrmKeysAction implements ListenerSet.Event, MusicNetEaseAdapter.OnMoreClickListener, BaseAdapter.ItemClickCallback {
    public DrmKeysAction(Object p0) {
        this.eventTime = p0;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void invoke(Object p0) {
        ((AnalyticsListener) p0).onDrmKeysLoaded((AnalyticsListener.EventTime) this.eventTime);
    }

    @Override // MusicNetEaseAdapter.OnMoreClickListener, BaseAdapter.ItemClickCallback
    public void onItemClick(View view, int position, Object item) {
        // For the click role, eventTime must hold a MusicListFragment$3, and its this$0 field
        // leads to the fragment that owns the row list.
        MusicListFragment$3 listCallback = (MusicListFragment$3) this.eventTime;
        ArrayList<MediaBrowserCompat.MediaItem> arrayList = new ArrayList<>();
        MusicListFragment fragment = listCallback.this$0;
        // Build a playable media item for every entry of the fragment's list
        for (HashMap entry : (ArrayList<HashMap>) MusicListFragment.getListmap(fragment)) {
            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
            builder.putString(MusicListFragment$3.stringDecrypt("4733362a213a31767f343d3134737f342d2939392929735631263f2031243a3721212435"), String.valueOf(entry.get(MusicListFragment$3.stringDecrypt("48333034"))));
            builder.putString(MusicListFragment$3.stringDecrypt("4733362a213a31767f343d3134737f342d2939392929735631263f2031243a303a2b2a21212435"), String.valueOf(entry.get(MusicListFragment$3.stringDecrypt("472f3a21263b"))));
            builder.putString(MusicListFragment$3.stringDecrypt("4733362a213a31767f343d3134737f342d2939392929735f343d3134222a31"), String.valueOf(entry.get(MusicListFragment$3.stringDecrypt("4f31"))));
            MediaMetadataCompat mediaMetadataCompat = builder.build();
            // Each item gets MediaItem's playable flag, 2. Items keep the order of the rows, so
            // the clicked position indexes the queue and playList alike.
            arrayList.add(new MediaBrowserCompat.MediaItem(mediaMetadataCompat.getDescription(), 2));
        }
        QueueHolder.getInstance().queue = arrayList;
        MusicActivity.playList = MusicListFragment.getListmap(fragment);
        QueueHolder.getInstance().position = position;
        // Queue, playList and position are all set before play is requested. The holder's
        // controller is dereferenced directly, so it must be in place before any click.
        MediaControllerHolder.getInstance().controller.mediaController.getTransportControls().play();
    }

    public final Object eventTime;
}
