/*
 * One object stands in for several callbacks: the constructor stores a target value and a case
 * number, and each interface method casts value to the type it expects and forwards the call to
 * it. Only invoke and onItemClick branch on the case number. The other methods each assume one
 * fixed type, so an instance only suits the method its value matches, and any other call throws
 * ClassCastException at the cast.
 */
package com.google.android.exoplayer2;

import android.graphics.Bitmap;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.material.internal.ViewUtils;
import com.dallevex.vip.activity.AppManagerActivity;
import com.dallevex.vip.activity.MusicSearchActivity$6;
import com.dallevex.vip.activity.PictureHideActivity;
import com.dallevex.vip.adapter.MusicAdapter;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.fragment.HomeThreeFragment;
import com.dallevex.vip.utils.BitmapHolder;

import java.util.ArrayList;
import java.util.HashMap;
import mapper.ValueMapper;
import model.AppInfo;

public final class ClickInsetsMapperRouter
        implements ListenerSet.Event,
        BaseAdapter.ItemClickCallback,
        MusicAdapter.OnMoreClickListener,
        ViewUtils.OnApplyWindowInsetsListener,
        BaseAdapter.OnItemDragListener,
        ValueMapper {
    /**
     * Picks the branch in invoke (0 or anything else) and in onItemClick (3 or anything else).
     */
    public final int switching_field;
    public final Object value;

    public ClickInsetsMapperRouter(Object obj, int i) {
        this.switching_field = i;
        this.value = obj;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void invoke(Object listener) {
        switch (this.switching_field) {
            // Case 0 reads value as PlaybackInfo and passes its stored playback error to each
            // player listener.
            case 0:
                ((Player.Listener) listener).onPlayerErrorChanged(((PlaybackInfo) this.value).playbackError);
                return;
            // Any other case treats value as the event time and reports restored DRM keys to
            // analytics listeners.
            default:
                ((AnalyticsListener) listener).onDrmKeysRestored((AnalyticsListener.EventTime) this.value);
                return;
        }
    }

    @Override // com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat, ViewUtils.RelativePadding relativePadding) {
        return PictureHideActivity.applyInsets((PictureHideActivity) this.value, view, windowInsetsCompat, relativePadding);
    }

    @Override // com.dallevex.vip.adapter.MusicAdapter.OnMoreClickListener
    public void onMoreClick(HashMap map) {
        final MusicSearchActivity$6 anonymousClass6 = (MusicSearchActivity$6) this.value;
        // Calling getClass() here only makes a null value throw NullPointerException before the
        // map is read.
        anonymousClass6.getClass();
        // Both keys come from decodeHexXor, and String.valueOf turns a missing entry into the text
        // "null", not null, before it reaches downMusic.
        final String valueOf = String.valueOf(map.get(MusicSearchActivity$6.decodeHexXor("4a43404f4e")));
        final String valueOf2 = String.valueOf(map.get(MusicSearchActivity$6.decodeHexXor("6e4a")));
        anonymousClass6.activity.downMusic(valueOf, valueOf2);
    }

    @Override // com.dallevex.vip.base.BaseAdapter.ItemClickCallback
    public void onItemClick(View view, int i, Object obj) {
        switch (this.switching_field) {
            // Case 3 hands the clicked app entry and its position to the app manager; every other
            // case expects a HashMap row and a home fragment.
            case 3:
                AppManagerActivity.onAppItemClick((AppManagerActivity) this.value, view, (AppInfo) obj, i);
                return;
            default:
                ((HomeThreeFragment) this.value).showConfirmDialog(view, (HashMap) obj, i);
                return;
        }
    }

    // Splits the bitmap into a 3x3 grid of tiles with small gaps between them.
    @Override // mapper.ValueMapper
    public Object apply(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        ((BitmapHolder) this.value).getClass();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Tile size and gap are 667 and 24 parts of 2049, so three tiles and two gaps span the
        // whole width: at 2049 pixels the tiles are 667 wide at x 0, 691 and 1382. Integer
        // division rounds down, so at width 1000 the tiles are 325 wide with a gap of 11, at x 0,
        // 336 and 672, and they end at 997 inside the bitmap.
        int i = (width * 667) / 2049;
        int i2 = (height * 667) / 2049;
        int i3 = (width * 24) / 2049;
        int i4 = (height * 24) / 2049;
        ArrayList arrayList = new ArrayList();
        // The outer loop is the row and the inner loop the column, so the list runs left to right,
        // then top to bottom, nine tiles in all.
        for (int i5 = 0; i5 < 3; i5++) {
            for (int i6 = 0; i6 < 3; i6++) {
                int i7 = i + i3;
                arrayList.add(Bitmap.createBitmap(bitmap, i6 * i7, (i2 + i4) * i5, i, i2));
            }
        }
        return arrayList;
    }
}
