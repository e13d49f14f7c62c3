/*
 * Control component for the video player library. The controller calls attach and then forwards
 * visibility, play-state, player-state, lock and progress changes. The bar turns these into
 * showing or hiding itself, a loading spinner, the full-screen button's selected state, and the
 * seek bar and time text. While the user drags the seek thumb, progress updates and fading stop;
 * on release it seeks through the ControlWrapper. Back leaves full screen first and only then
 * finishes the activity.
 */
package com.dallevex.vip.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dallevex.vip.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * The video screens' player bar (back, seek bar with times, speed and picture-size drawers,
 * full screen), built by {@link #create}; the owner's drawers open from its speed and lock controls.
 */
public class PlayerControlBar extends FrameLayout implements IControlComponent, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Only when true does a visible notice show the bar.
     */
    public boolean showBottomEnabled;
    /**
     * When false, setProgress leaves the seek bar and times untouched.
     */
    public boolean showSeekEnabled;
    /**
     * When false, the bar stays shown when the controller hides its components.
     */
    public boolean dismiss;
    public ImageView backImage;
    public LinearLayout speedContainer;
    public SeekBar progressSeekBar;
    public TextView currentTimeView;
    public TextView totalTimeView;
    public ImageView fullscreenButton;
    public ProgressBar loadingBar;
    public TextView speedClick;
    public View lockButtonView;
    private ControlWrapper controlWrapper;
    /**
     * True while the user holds the seek thumb, so player progress doesn't move it under the
     * finger.
     */
    private boolean dragging;

    public PlayerControlBar(Context context) {
        super(context);
    }

    public static PlayerControlBar create(Context context, View.OnClickListener onSpeed, View.OnClickListener onLock) {
        PlayerControlBar controlBar = new PlayerControlBar(context);
        controlBar.showBottomEnabled = true;
        controlBar.showSeekEnabled = true;
        controlBar.dismiss = true;
        // Hidden until the controller reports it visible.
        controlBar.setVisibility(View.GONE);
        // Inflated with attachToRoot true, so the layout's views become children of this bar and
        // the lookups below find them.
        LayoutInflater.from(controlBar.getContext()).inflate(controlBar.getLayoutId(), controlBar, true);
        controlBar.backImage = controlBar.findViewById(R.id.back);
        controlBar.backImage.setOnClickListener(controlBar);
        controlBar.speedContainer = controlBar.findViewById(R.id.speed_container);
        controlBar.progressSeekBar = controlBar.findViewById(R.id.seekBar);
        controlBar.progressSeekBar.setOnSeekBarChangeListener(controlBar);
        controlBar.currentTimeView = controlBar.findViewById(R.id.curr_time);
        controlBar.totalTimeView = controlBar.findViewById(R.id.total_time);
        controlBar.fullscreenButton = controlBar.findViewById(R.id.full_screen);
        controlBar.fullscreenButton.setOnClickListener(controlBar);
        controlBar.loadingBar = controlBar.findViewById(R.id.loading);
        controlBar.speedClick = controlBar.findViewById(R.id.on_speed_drawer);
        controlBar.lockButtonView = controlBar.findViewById(R.id.lock);
        // Speed and lock clicks go to the owner's listeners; back and full screen are handled by
        // onClick.
        controlBar.findViewById(R.id.on_speed_drawer).setOnClickListener(onSpeed);
        controlBar.findViewById(R.id.lock).setOnClickListener(onLock);
        return controlBar;
    }

    public int getLayoutId() {
        return R.layout.player_control_bar;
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
        if (isVisible && showBottomEnabled) {
            setVisibility(VISIBLE);
        } else if (!isVisible && dismiss) {
            setVisibility(GONE);
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (loadingBar != null) {
            loadingBar.setVisibility(playState == VideoView.STATE_PREPARING || playState == VideoView.STATE_BUFFERING ? VISIBLE : GONE);
        }
        // Idle or finished playback hides the bar and rewinds the seek bar.
        if (playState == VideoView.STATE_IDLE || playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            setVisibility(GONE);
            if (progressSeekBar != null) {
                progressSeekBar.setProgress(0);
            }
        } else if (playState == VideoView.STATE_PLAYING && controlWrapper != null) {
            // Progress updates restart each time playback reaches the playing state.
            controlWrapper.startProgress();
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        if (fullscreenButton != null) {
            fullscreenButton.setSelected(playerState == VideoView.PLAYER_FULL_SCREEN);
        }
    }

    @Override
    public void setProgress(int duration, int position) {
        if (dragging || !showSeekEnabled || progressSeekBar == null) {
            return;
        }
        if (duration > 0) {
            progressSeekBar.setEnabled(true);
            // Scales the position to the bar's range; e.g. position 30000 of duration 120000 with
            // max 1000 gives 250.
            progressSeekBar.setProgress((int) (position * 1.0 / duration * progressSeekBar.getMax()));
        } else {
            // A duration of zero or less disables seeking, but the times below are still written.
            progressSeekBar.setEnabled(false);
        }
        if (totalTimeView != null) {
            totalTimeView.setText(PlayerUtils.stringForTime(duration));
        }
        if (currentTimeView != null) {
            currentTimeView.setText(PlayerUtils.stringForTime(position));
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking hides the bar and unlocking shows it, still subject to showBottomEnabled and
        // dismiss.
        onVisibilityChanged(!isLocked, null);
    }

    @Override
    public void onClick(View v) {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (v == fullscreenButton && controlWrapper != null) {
            controlWrapper.toggleFullScreen(activity);
        } else if (v == backImage && activity != null) {
            // Back in full screen only leaves full screen; in normal mode it finishes the
            // activity.
            if (controlWrapper != null && controlWrapper.isFullScreen()) {
                controlWrapper.toggleFullScreen(activity);
            } else {
                activity.finish();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && controlWrapper != null && currentTimeView != null) {
            // Previews the time under the thumb while dragging, without seeking; e.g. duration
            // 120000 and progress 500 of 1000 shows 60000.
            currentTimeView.setText(PlayerUtils.stringForTime((int) (controlWrapper.getDuration() * progress / seekBar.getMax())));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        dragging = true;
        if (controlWrapper != null) {
            // Halts progress updates and auto-hide, so neither disturbs the drag.
            controlWrapper.stopProgress();
            controlWrapper.stopFadeOut();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        dragging = false;
        if (controlWrapper != null) {
            // Multiplies before dividing so that integer division doesn't drop the fraction.
            controlWrapper.seekTo(controlWrapper.getDuration() * seekBar.getProgress() / seekBar.getMax());
            controlWrapper.startProgress();
            controlWrapper.startFadeOut();
        }
    }
}
