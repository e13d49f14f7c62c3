/*
 * Gathers several callbacks behind one object, and the stored type picks the target. As an item
 * click callback, code 3 starts a network request for the clicked music entry and shows a loading
 * dialog. Any other code loads the fragment's whole music list into the shared play queue and
 * starts playback at the clicked position. As an insets listener, code 1 goes to QqBindActivity
 * and other codes to TextReplaceActivity. Activity results always go to IconSearchActivity.
 */
package com.dallevex.vip.activity;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.internal.ViewUtils;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.fragment.MusicOneFragment;
import com.dallevex.vip.fragment.MusicOneFragment$4;
import com.dallevex.vip.fragment.MusicOneDataCallback;
import com.dallevex.vip.music.activity.MusicActivity;
import com.dallevex.vip.music.fragment.MusicListFragment;
import com.dallevex.vip.music.fragment.MusicListFragment$4;
import com.dallevex.vip.music.notification.MediaControllerHolder;
import com.dallevex.vip.music.notification.QueueHolder;
import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class DispatchCallback implements ActivityResultCallback<ActivityResult>, ViewUtils.OnApplyWindowInsetsListener, BaseAdapter.ItemClickCallback {
    /**
     * onItemClick tests for 3, onApplyWindowInsets tests for 1, and onActivityResult ignores the
     * value.
     */
    public final int type;
    public final Object target;

    public DispatchCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        int way = type;
        // The adapter must pass a HashMap as the item; anything else fails this cast.
        HashMap map = (HashMap) data;
        switch (way) {
            case 3:
                {
                    MusicOneFragment$4 callback = (MusicOneFragment$4) target;
                    MusicOneFragment fragment = callback.this$0;
                    // The loading indicator is shown before the request is queued.
                    // MusicOneDataCallback receives the same callback, so it can reach the
                    // fragment when the response arrives.
                    CommonUtils.showLoadingDialog(fragment.context);
                    http.HttpRequest builder = new http.HttpRequest();
                    String prefix = MusicOneFragment$4.decode("6545595d134c591b1a1c475b411814541818524b46044305435e5052504f0505455850575e5150575653514748050b415f4353737400");
                    FragmentActivity activity = fragment.context;
                    // The URL is prefix, then a map value, then suffix. String.replace strips
                    // every occurrence of a substring from the value, so "a-b-c" with "-" removed
                    // would give "abc".
                    builder.url = prefix
                            + String.valueOf(map.get(MusicOneFragment$4.decode("40415f4353484254")))
                            .replace(MusicOneFragment$4.decode("40415f435345"), "")
                            + MusicOneFragment$4.decode("2b1745595d5a797e4c4c585f17554e0d4e4d6174005c560b095d590a0a454055040d4545590d5e16155c5e0947165f5b5d5f050504535a5f0a");
                    // enqueue returns at once; the response is handled later by
                    // MusicOneDataCallback.
                    builder.build().enqueue(new MusicOneDataCallback(callback));
                    return;
                }
            default:
                {
                    MusicListFragment$4 callback = (MusicListFragment$4) target;
                    // The queue is rebuilt from the full list on each click, not just from the
                    // clicked item, so the adapter position can index into it.
                    ArrayList<MediaBrowserCompat.MediaItem> list = new ArrayList<>();
                    MusicListFragment fragment = callback.this$0;
                    // The same list becomes MusicActivity.playList below, so queue entries, play
                    // list entries and position all line up by index.
                    for (HashMap music : (ArrayList<HashMap>) MusicListFragment.getListmap(fragment)) {
                        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
                        builder.putString(MusicListFragment$4.decode("144f4a565d464d0a0348414d480f03485155454555550f2a4d5a435c4d58464b5d5d5849"),
                                String.valueOf(music.get(MusicListFragment$4.decode("265c4149494f4c48"))));
                        builder.putString(MusicListFragment$4.decode("144f4a565d464d0a0348414d480f03485155454555550f2a4d5a435c4d58464c4657565d5d5849"),
                                String.valueOf(music.get(MusicListFragment$4.decode("3453465d5a47"))));
                        String key = MusicListFragment$4.decode("144f4a565d464d0a0348414d480f03485155454555550f2348414d485e564d");
                        FragmentActivity activity = fragment.context;
                        // As with the other two fields, a missing key yields the text "null"
                        // through String.valueOf.
                        builder.putString(key,
                                String.valueOf(music.get(MusicListFragment$4.decode("3858465a4a515b4d")))
                                .replace(MusicListFragment$4.decode("3858465a4a5c"), ""));
                        MediaMetadataCompat metadata = builder.build();
                        // 2 marks the item as playable
                        list.add(new MediaBrowserCompat.MediaItem(metadata.getDescription(), 2));
                    }
                    // The queue, play list and position are all assigned before play() is issued.
                    QueueHolder.getInstance().queue = list;
                    MusicActivity.playList = MusicListFragment.getListmap(fragment);
                    QueueHolder.getInstance().position = position;
                    // Requires MediaControllerHolder to already hold a controller with a media
                    // controller. Otherwise this chain throws NullPointerException.
                    MediaControllerHolder.getInstance().controller.mediaController
                            .getTransportControls().play();
                    return;
                }
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
        switch (type) {
            case 1:
                // Returns whatever the activity method returns, unchanged.
                return QqBindActivity.buildFabInsetListener((QqBindActivity) target, view, insets, padding);
            default:
                return TextReplaceActivity.configureFabForInsets((TextReplaceActivity) target, view, insets, padding);
        }
    }

    @Override
    public void onActivityResult(ActivityResult callback) {
        // Whatever type was given, target must be an IconSearchActivity here.
        IconSearchActivity.populateFromLauncherIntent((IconSearchActivity) target, callback);
    }
}
