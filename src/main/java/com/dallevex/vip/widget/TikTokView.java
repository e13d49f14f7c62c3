/*
 * A tappable page overlay that works as a video player control component: once attach hands it the
 * controller, each click toggles play and pause, and play-state changes show or hide its thumb
 * child. Only the idle and playing states change the thumb.
 */
package com.dallevex.vip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * One page of the short-video feed: its thumb (child R.id.thumb) covers the player until the video
 * plays, and a tap pauses or resumes.
 */
public class TikTokView extends FrameLayout implements IControlComponent, View.OnClickListener {

    /**
     * Null until attach is called, so clicks before that do nothing.
     */
    private ControlWrapper controlWrapper;

    public TikTokView(Context context) {
        super(context);
        // The page listens to its own clicks, so a tap anywhere on it reaches onClick.
        setOnClickListener(this);
    }

    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (controlWrapper != null) {
            controlWrapper.togglePlay();
        }
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Looked up on each state change, so a thumb added after construction is still found; with
        // no thumb child the method just returns.
        View thumb = findViewById(com.dallevex.vip.R.id.thumb);
        if (thumb == null) {
            return;
        }
        // Idle shows the thumb and playing hides it. Other states such as preparing or paused
        // leave it as it was, so the thumb stays up until playback starts.
        if (playState == VideoView.STATE_IDLE) {
            thumb.setVisibility(VISIBLE);
        } else if (playState == VideoView.STATE_PLAYING) {
            thumb.setVisibility(GONE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
