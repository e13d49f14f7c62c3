/*
 * Keeps the music screen in step with the media session. A playback state change swaps the play
 * and pause icons and starts or stops the progress runnable on the activity's handler. A metadata
 * change refills the song text, artwork, lyrics, duration and slider range, then attaches the
 * control listeners again. Metadata keys are built at run time by decryptString. The callback is
 * handed to the listeners and to the cover target it creates, so they can all reach the same
 * activity.
 */
package com.dallevex.vip.music.activity;

import android.graphics.Bitmap;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.SeekDurationLabelFormatter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dallevex.vip.ActionRouterClickListener;
import com.dallevex.vip.R;
import com.dallevex.vip.activity.MusicClickListener;
import com.dallevex.vip.activity.PlaybackClickListener;
import com.dallevex.vip.databinding.ActivityMusicBinding;
import com.dallevex.vip.utils.CommonUtils;

import listeners.Button1ClickListener;
import listeners.PlayFabClickListener;
import listeners.SeekBarChangeListener;
import listeners.SheetListClickListener;

// Controller回调
public final class MusicControllerCallback extends MediaControllerCompat.Callback {
    public final MusicActivity activity;

    public MusicControllerCallback(MusicActivity activity) {
        super();
        this.activity = activity;
    }

    // 字符解码器
    public static String decryptString(String str){
        // Each pair of input characters gives one byte, built from two index lookups used as the
        // high and low nibble. The first byte is XORed with a fixed constant. Every later byte is
        // XORed with the byte before it, already decoded, and with j, so the bytes must be
        // processed in order. Any exception is printed and the method falls back to its literal
        // return value.
        try {
            int j = 115;
            byte[] byte_chars = new byte[str.length() / 2];
            char[] hex_chars = str.toCharArray();
            for (int i = 0; i < byte_chars.length; i++) {
                byte_chars[i]=(byte) ((("").indexOf(hex_chars[i * 2]) << 4)
                        | ((("").indexOf(hex_chars[i * 2 + 1]))));
            }
            byte_chars[0] ^= (byte) 0x76;
            for (int i = 1; i < byte_chars.length; i++) {
                byte_chars[i] = (byte) (byte_chars[i] ^ byte_chars[i - 1] ^ j);
            }

            return new String(byte_chars, (""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ("");
    }

    // 播放状态改变时的回调
    @Override
    public final void onPlaybackStateChanged(PlaybackStateCompat state) {
        // A null state is ignored, so the icons and the progress runnable stay as they were.
        if(state == null) return;
        int newState = state.getState();
        // These values are PlaybackStateCompat constants: 0 is STATE_NONE, 2 is STATE_PAUSED and 3
        // is STATE_PLAYING. Any other state, such as buffering or stopped, leaves the screen
        // unchanged.
        if (newState == 0) {
            // Removing the runnable stops the repeated progress updates while nothing plays.
            activity.handler.removeCallbacks(activity.progressRunnable);
            activity.binding.sheetPlayButton.setIconResource(R.drawable.ic_play_arrow_24dp);
            activity.binding.playFab.setImageResource(R.drawable.ic_play_arrow_24dp);
        } else if (state.getState() == 2) {
            activity.handler.removeCallbacks(activity.progressRunnable);
            activity.binding.sheetPlayButton.setIconResource(R.drawable.ic_play_arrow_24dp);
            activity.binding.playFab.setImageResource(R.drawable.ic_play_arrow_24dp);
        } else if (state.getState() == 3) {
            // Posting the runnable starts the progress updates. Both the sheet button and the
            // floating button switch to the pause icon, so each shows the playing state.
            activity.handler.post(activity.progressRunnable);
            activity.binding.sheetPlayButton.setIconResource(R.drawable.ic_pause_24dp);
            activity.binding.playFab.setImageResource(R.drawable.ic_pause_24dp);
        }
    }

    // 媒体数据（标题等）改变时的回调
    @Override
    public final void onMetadataChanged(MediaMetadataCompat metadata) {
        // Null metadata is ignored, leaving the previous track's text, artwork and listeners in
        // place.
        if(metadata == null) return;

        // 设置曲名、歌手名等
        ActivityMusicBinding binding = activity.binding;
        binding.songName.setText(metadata.getString(decryptString("")));
        binding.singerName.setText(metadata.getString(decryptString("")));
        binding.sheetName.setText(metadata.getString(decryptString("")));
        binding.sheetSubname.setText(metadata.getString(decryptString("")));
        binding.sheetIcon.setImageBitmap(metadata.getBitmap(decryptString("")));
        // A NullPointerException from the image or lyric fragment is caught, so the duration,
        // cover and listeners below are still set.
        try {
            activity.imageFragment.setImage(metadata.getBitmap(decryptString("")));
            activity.lrcFragment.lrcView.loadLrc(metadata.getString(decryptString("")));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // 设置进度条总时间
        activity.binding.progressCircular.setMax((int) metadata.getLong(decryptString("")));

        // 显示专辑封面
        RequestBuilder<Bitmap> request = Glide.with(activity.context).asBitmap().load(metadata.getBitmap(decryptString("")))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .apply(new RequestOptions().transform(new CircleCrop()))
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .priority(Priority.IMMEDIATE);
        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the cover is decoded at full size and
        // circle-cropped. It is then handed to CoverImageTarget instead of being set on a view
        // directly.
        request.into(new CoverImageTarget(this, binding.imageBack));

        // 设置控制按钮监听器
        binding.sheetPlayButton.setOnClickListener(new PlayFabClickListener());
        // The listeners are created again on every metadata change, so those built with metadata
        // always hold the current track.
        binding.playFab.setOnClickListener(new PlayFabClickListener());
        binding.nextButton.setOnClickListener(new PlaybackClickListener(1));
        binding.prevButton.setOnClickListener(new Button1ClickListener());
        binding.switchButton.setOnClickListener(new MusicClickListener(2, this, metadata));
        binding.sheetListButton.setOnClickListener(new SheetListClickListener(this, metadata));
        binding.listButton.setOnClickListener(new ActionRouterClickListener(this, 12));

        // The slider max keeps the duration as a long. The progress indicator max and the max
        // label use an int cast, which wraps negative above 2,147,483,647 ms. An
        // IllegalStateException from the slider setup is caught, so the label and listeners below
        // are still set.
        try {
            // 设置进度滑块的范围
            activity.binding.seekbar.setValueFrom(0);
            // The value is reset before valueTo changes so it stays in range. For example, a
            // slider left at 200000 from the last track would lie outside a new 180000 maximum.
            activity.binding.seekbar.setValue(0);
            activity.binding.seekbar.setValueTo(metadata.getLong(decryptString("")));
            activity.binding.seekbar.setLabelFormatter(new SeekDurationLabelFormatter(5));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // 设置滑块总时间进度文本
        activity.binding.max.setText(CommonUtils.formatDuration((int) metadata.getLong(decryptString(""))));

        // 设置音乐进度滑块监听器
        activity.binding.seekbar.clearOnChangeListeners();
        // Clearing first keeps a single change listener and a single touch listener, since this
        // method runs on every track change.
        activity.binding.seekbar.clearOnSliderTouchListeners();
        activity.binding.seekbar.addOnChangeListener(new SeekBarChangeListener(this));
        activity.binding.seekbar.addOnSliderTouchListener(new SliderTouchListener(this));
    }
}
