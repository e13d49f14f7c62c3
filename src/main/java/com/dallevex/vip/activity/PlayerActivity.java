/*
 * Plays a video full screen from a URL passed in the launching intent, using an ExoPlayer-backed
 * video view whose controller combines gesture, error, prepare and title components with either
 * live or on-demand controls. A custom control bar opens two drawers, one for playback speed and
 * one for picture scale. Each drawer applies the choice to the video view, stores it as a string
 * in the activity's speed or proportion field, and recolors its five option labels. A new drawer
 * is built on every open, so its onCreate reads those fields back to highlight the current choice.
 * Pause, resume and destroy are passed on to the video view.
 */
package com.dallevex.vip.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.core.DrawerPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupPosition;
import com.dallevex.vip.R;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityPlayerBinding;
import com.dallevex.vip.widget.PlayerControlBar;

import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.LiveControlView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videocontroller.StandardVideoController;

import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;

/**
 * 播放器
 */
public class PlayerActivity extends BaseActivity<ActivityPlayerBinding> {
    /**
     * Built once in initActivity and handed to the video view after every component has been
     * added.
     */
    private StandardVideoController controller;
    /**
     * Label of the last chosen speed. The speed drawer's buttons write it and each new speed
     * drawer reads it. It lasts only as long as this activity instance.
     */
    private String speed = stringDecrypt("", 28);

    /**
     * Label of the last chosen picture scale, written and read the same way by the scale drawer.
     */
    private String proportion = stringDecrypt("", 28);

    @Override
    public String getPageName() {
        return stringDecrypt("", 28);
    }

    /**
     * Sets up the whole screen in one pass: system bars, player factory, full screen, source URL,
     * controller components, and then start. The URL and title come from string extras. Boolean
     * extras choose live or on-demand controls and whether seeking is allowed.
     */
    @Override
    public void initActivity(Bundle savedInstanceState) {

        // Hides the system bars before the player goes full screen, so the video fills the
        // display.
        ImmersionBar.with(this)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
        //使用ExoPlayer解码
        binding.videoView.setPlayerFactory(ExoMediaPlayerFactory.create());
        //设置全屏
        binding.videoView.startFullScreen();
        //设置视频地址
        binding.videoView.setUrl(getIntent().getStringExtra(stringDecrypt("", 28)));
        //创建控制器
        controller = new StandardVideoController(this);
        //使用自定义的控制器
        controller.addControlComponent(new GestureView(this));
        // The error and prepare components are added for every stream, whatever the live flag
        // says.
        controller.addControlComponent(new ErrorView(this));
        controller.addControlComponent(new PrepareView(this));


        // A true boolean extra marks a live stream, which gets scale type 1 and live controls. A
        // false or missing extra gives the completion view and on-demand controls instead.
        if (getIntent().getBooleanExtra(stringDecrypt("", 28), false)) {
            binding.videoView.setScreenScaleType(1);
            controller.addControlComponent(new LiveControlView(this));
        } else {
            CompleteView controlCompleteView = new CompleteView(this);
            controller.addControlComponent(controlCompleteView);
            controller.addControlComponent(new VodControlView(this));
        }
        // The control bar gets two click handlers. The first opens the speed drawer and the second
        // opens the picture-scale drawer, and each click builds a new drawer instance.
        controller.addControlComponent(PlayerControlBar.create(this, v -> showDrawer(new CustomDrawerPopupView(this)),
                v -> showDrawer(new CustomDrawerPopupView1(this))));
        // Seeking is turned off when this boolean extra is true, and allowed when it is false or
        // missing.
        controller.setCanChangePosition(!getIntent().getBooleanExtra(stringDecrypt("", 28), false));
        TitleView controllerOverlayView = new TitleView(this);
        // A view inside the title component is wired to the same back handling as the system back
        // key.
        View viewById = controllerOverlayView.findViewById(R.id.option_player);
        viewById.setOnClickListener(v -> backClick(v));
        controllerOverlayView.setTitle(getIntent().getStringExtra(stringDecrypt("", 28)));
        controller.addControlComponent(controllerOverlayView);
        // The controller is attached only after all components are added. Start runs last, once
        // the factory, URL and controller are in place.
        binding.videoView.setVideoController(controller);
        //开始
        binding.videoView.start();
    }

    /**
     * Back键点击事件。
     *
     * @param view the view
     */
    private void backClick(View view) {
        // Sends the title view's click through the activity's normal back handling.
        onBackPressed();
    }

    // The speed and picture-size drawers slide in from the right, as on the parse screen.
    private void showDrawer(DrawerPopupView drawer) {
        // A fresh PopupInfo is assigned so the drawer's position can be set on it before show is
        // called.
        drawer.popupInfo = new PopupInfo();
        drawer.popupInfo.popupPosition = PopupPosition.Right;
        drawer.show();
    }

    /**
     * Builds a string from pairs of characters. Each pair becomes one byte whose high and low
     * nibbles are the positions of its two characters in a lookup string. The first byte is XORed
     * with a fixed constant, and each later byte is XORed with the previous result and with a byte
     * derived from key. The bytes are then read as text in a named charset.
     */
    public static String stringDecrypt(String txt, int key) {
        try {
            // The pair count is rounded down, so a trailing unpaired character is ignored.
            int m = txt.length() / 2;
            char ch[] = txt.toCharArray();
            byte b_data[] = new byte[m];
            for (int i = 0; i < m; i++) {
                b_data[i] = (byte) (("".indexOf(ch[2 * i]) << 4) | "".indexOf(ch[(2 * i) + 1]));
            }
            // Mixing byte for every byte after the first. With key 28 it is 59 ^ 28 = 39.
            byte c = (byte) (59 ^ key);
            byte b = (byte) (74 ^ b_data[0]);
            b_data[0] = b;
            // Each byte depends on the one decoded before it, so the loop must run in order.
            // Changing one input pair changes every byte from that point onward.
            for (int i = 1; i < m; i++) {
                b = (byte) ((b ^ b_data[i]) ^ c);
                b_data[i] = b;
            }
            txt = new String(b_data, "");
        } catch (Exception e) {
            // Any failure in parsing or charset lookup is printed, and an empty string is returned
            // instead.
            e.printStackTrace();
            txt = "";
        }
        return txt;
    }

    /**
     * Picture-scale drawer built on popup_player. As an inner class it can reach the activity's
     * video view and proportion field.
     */
    public class CustomDrawerPopupView1 extends DrawerPopupView {
        public CustomDrawerPopupView1(@NonNull Context context) {
            super(context);
        }

        /**
         * Same byte-chaining routine as the activity's, with constants 84 and 57. Inside this
         * drawer, unqualified stringDecrypt calls use this version, not the activity's. A static
         * member of an inner class needs Java 16 or later.
         */
        public static String stringDecrypt(String txt, int key) {
            try {
                int m = txt.length() / 2;
                char ch[] = txt.toCharArray();
                byte b_data[] = new byte[m];
                for (int i = 0; i < m; i++) {
                    b_data[i] = (byte) (("".indexOf(ch[2 * i]) << 4) | "".indexOf(ch[(2 * i) + 1]));
                }
                // With key 28 the mixing byte here is 84 ^ 28 = 72.
                byte c = (byte) (84 ^ key);
                byte b = (byte) (57 ^ b_data[0]);
                b_data[0] = b;
                for (int i = 1; i < m; i++) {
                    b = (byte) ((b ^ b_data[i]) ^ c);
                    b_data[i] = b;
                }
                txt = new String(b_data, "");
            } catch (Exception e) {
                e.printStackTrace();
                txt = "";
            }
            return txt;
        }

        @Override
        public int getImplLayoutId() {
            return R.layout.popup_player;
        }

        /**
         * Runs for each newly built drawer. It first highlights the label whose option matches the
         * stored proportion. It then gives each of the five buttons a handler that changes the
         * scale, stores that option, and recolors all five labels.
         */
        @Override
        public void onCreate() {
            super.onCreate();
            // Labels and buttons are looked up by raw numeric ids, which must exist in
            // popup_player for the casts and listener calls to succeed. The speed drawer looks up
            // the same ids in its own layout.
            TextView mTxtEnlarge = (TextView) findViewById(2131231711);
            TextView mTxtScreenOriginal = (TextView) findViewById(2131231718);
            TextView mTxtScreen169 = (TextView) findViewById(2131231719);
            TextView mTxtScreen43 = (TextView) findViewById(2131231720);
            TextView mTxtCutRemoval = (TextView) findViewById(2131231721);

            // Each check compares the stored proportion with one option's label. A match recolors
            // that label, which restores the selection shown by an earlier drawer.
            if (getProportion(PlayerActivity.this).equals(stringDecrypt("", 28))) {
                mTxtEnlarge.setTextColor(Color.parseColor(stringDecrypt("", 28)));
            }

            if (getProportion(PlayerActivity.this).equals(stringDecrypt("", 28))) {
                mTxtScreenOriginal.setTextColor(Color.parseColor(stringDecrypt("", 28)));
            }

            if (getProportion(PlayerActivity.this).equals(stringDecrypt("", 28))) {
                mTxtScreen169.setTextColor(Color.parseColor(stringDecrypt("", 28)));
            }

            if (getProportion(PlayerActivity.this).equals(stringDecrypt("", 28))) {
                mTxtScreen43.setTextColor(Color.parseColor(stringDecrypt("", 28)));
            }

            if (getProportion(PlayerActivity.this).equals(stringDecrypt("", 28))) {
                mTxtCutRemoval.setTextColor(Color.parseColor(stringDecrypt("", 28)));
            }

            // The first button sets scale type 0, stores its label, and colors its own label first
            // before recoloring the other four. The buttons below follow the same pattern.
            findViewById(2131230885).setOnClickListener(v -> {
                binding.videoView.setScreenScaleType(0);
                setProportion(PlayerActivity.this, stringDecrypt("", 28));
                mTxtEnlarge.setTextColor(Color.parseColor(stringDecrypt("", 28)));
                mTxtScreenOriginal.setTextColor(Color.parseColor(stringDecrypt("", 28)));
                mTxtScreen169.setTextColor(Color.parseColor(stringDecrypt("", 28)));
                mTxtScreen43.setTextColor(Color.parseColor(stringDecrypt("", 28)));
                mTxtCutRemoval.setTextColor(Color.parseColor(stringDecrypt("", 28)));

            });
            // Second option: scale type 1, with the original-screen label colored first.
            findViewById(2131230886).setOnClickListener(v -> {
                binding.videoView.setScreenScaleType(1);
                setProportion(PlayerActivity.this, stringDecrypt("", 28));
                mTxtScreenOriginal.setTextColor(Color.parseColor(stringDecrypt("", 28)));
                mTxtEnlarge.setTextColor(Color.parseColor(stringDecrypt("", 28)));
                mTxtScreen169.setTextColor(Color.parseColor(stringDecrypt("", 28)));
                mTxtScreen43.setTextColor(Color.parseColor(stringDecrypt("", 28)));
                mTxtCutRemoval.setTextColor(Color.parseColor(stringDecrypt("", 28)));
            });
            // The third option goes through dispatchScale3Click, passing its own label first so
            // that it receives the selected color.
            findViewById(2131230887).setOnClickListener(v -> dispatchScale3Click(this, mTxtScreen169, mTxtScreenOriginal, mTxtEnlarge, mTxtScreen43, mTxtCutRemoval, v));
            // Fourth option: scale type 3, with the 4:3 label colored first.
            findViewById(2131230888).setOnClickListener(v -> {
                binding.videoView.setScreenScaleType(3);
                setProportion(PlayerActivity.this, stringDecrypt("", 28));
                mTxtScreen43.setTextColor(Color.parseColor(stringDecrypt("", 28)));
                mTxtScreenOriginal.setTextColor(Color.parseColor(stringDecrypt("", 28)));
                mTxtScreen169.setTextColor(Color.parseColor(stringDecrypt("", 28)));
                mTxtEnlarge.setTextColor(Color.parseColor(stringDecrypt("", 28)));
                mTxtCutRemoval.setTextColor(Color.parseColor(stringDecrypt("", 28)));
            });
            // Fifth option: scale type 5, with the cut-removal label colored first.
            findViewById(2131230889).setOnClickListener(v -> {
                binding.videoView.setScreenScaleType(5);
                setProportion(PlayerActivity.this, stringDecrypt("", 28));
                mTxtCutRemoval.setTextColor(Color.parseColor(stringDecrypt("", 28)));
                mTxtScreenOriginal.setTextColor(Color.parseColor(stringDecrypt("", 28)));
                mTxtScreen169.setTextColor(Color.parseColor(stringDecrypt("", 28)));
                mTxtScreen43.setTextColor(Color.parseColor(stringDecrypt("", 28)));
                mTxtEnlarge.setTextColor(Color.parseColor(stringDecrypt("", 28)));
            });
        }

        /**
         * Applies scale type 4, stores its label, colors the selected label, and then recolors the
         * other four.
         */
        void onScale3Click(TextView selected, TextView other1, TextView other2, TextView other3, TextView other4, View v) {
            binding.videoView.setScreenScaleType(4);
            setProportion(PlayerActivity.this, stringDecrypt("", 28));
            selected.setTextColor(Color.parseColor(stringDecrypt("", 28)));
            other1.setTextColor(Color.parseColor(stringDecrypt("", 28)));
            other2.setTextColor(Color.parseColor(stringDecrypt("", 28)));
            other3.setTextColor(Color.parseColor(stringDecrypt("", 28)));
            other4.setTextColor(Color.parseColor(stringDecrypt("", 28)));
        }

        /**
         * Static forwarder that calls onScale3Click on the given drawer with the labels in the
         * same order.
         */
        public static void dispatchScale3Click(CustomDrawerPopupView1 popup, TextView selected, TextView other1, TextView other2, TextView other3, TextView other4, View v) {
            popup.onScale3Click(selected, other1, other2, other3, other4, v);
        }
    }

    /**
     * Playback-speed drawer built on popup_player_speed, using the activity's video view and speed
     * field.
     */
    public class CustomDrawerPopupView extends DrawerPopupView {
        public CustomDrawerPopupView(@NonNull Context context) {
            super(context);
        }

        /**
         * Same routine with constants 120 and 46. The calls in this drawer pass key 78, so the
         * mixing byte is 120 ^ 78 = 54.
         */
        public static String stringDecrypt(String txt, int key) {
            try {
                int m = txt.length() / 2;
                char ch[] = txt.toCharArray();
                byte b_data[] = new byte[m];
                for (int i = 0; i < m; i++) {
                    b_data[i] = (byte) (("".indexOf(ch[2 * i]) << 4) | "".indexOf(ch[(2 * i) + 1]));
                }
                byte c = (byte) (120 ^ key);
                byte b = (byte) (46 ^ b_data[0]);
                b_data[0] = b;
                for (int i = 1; i < m; i++) {
                    b = (byte) ((b ^ b_data[i]) ^ c);
                    b_data[i] = b;
                }
                txt = new String(b_data, "");
            } catch (Exception e) {
                e.printStackTrace();
                txt = "";
            }
            return txt;
        }

        @Override
        public int getImplLayoutId() {
            return R.layout.popup_player_speed;
        }

        /**
         * Same structure as the scale drawer: highlight the stored speed, then give each of the
         * five buttons a handler that sets a speed and recolors the labels.
         */
        @Override
        public void onCreate() {
            super.onCreate();
            TextView mTxtSlow50 = (TextView) findViewById(2131231711);
            TextView mTxtSlow75 = (TextView) findViewById(2131231718);
            TextView mTxtCustomSpeed = (TextView) findViewById(2131231719);
            TextView mTxtPlaySpeed = (TextView) findViewById(2131231720);
            TextView mTxtPlaySpeed1 = (TextView) findViewById(2131231721);

            // A label is recolored only when the stored speed equals that option's label.
            if (getSpeed(PlayerActivity.this).equals(stringDecrypt("", 78))) {
                mTxtSlow50.setTextColor(Color.parseColor(stringDecrypt("", 78)));
            }

            if (getSpeed(PlayerActivity.this).equals(stringDecrypt("", 78))) {
                mTxtSlow75.setTextColor(Color.parseColor(stringDecrypt("", 78)));
            }

            if (getSpeed(PlayerActivity.this).equals(stringDecrypt("", 78))) {
                mTxtCustomSpeed.setTextColor(Color.parseColor(stringDecrypt("", 78)));
            }

            if (getSpeed(PlayerActivity.this).equals(stringDecrypt("", 78))) {
                mTxtPlaySpeed.setTextColor(Color.parseColor(stringDecrypt("", 78)));
            }

            if (getSpeed(PlayerActivity.this).equals(stringDecrypt("", 78))) {
                mTxtPlaySpeed1.setTextColor(Color.parseColor(stringDecrypt("", 78)));
            }

            // The buttons set speeds 0.75, 1, 1.25, 1.5 and 2, in that order. Each also stores its
            // label in speed and colors its own label before the other four.
            findViewById(2131230885).setOnClickListener(v -> {
                binding.videoView.setSpeed(0.75f);
                setSpeed(PlayerActivity.this, stringDecrypt("", 78));
                mTxtSlow50.setTextColor(Color.parseColor(stringDecrypt("", 78)));
                mTxtSlow75.setTextColor(Color.parseColor(stringDecrypt("", 78)));
                mTxtCustomSpeed.setTextColor(Color.parseColor(stringDecrypt("", 78)));
                mTxtPlaySpeed.setTextColor(Color.parseColor(stringDecrypt("", 78)));
                mTxtPlaySpeed1.setTextColor(Color.parseColor(stringDecrypt("", 78)));
            });
            // Normal speed, with its own label colored first.
            findViewById(2131230886).setOnClickListener(v -> {
                binding.videoView.setSpeed(1);
                setSpeed(PlayerActivity.this, stringDecrypt("", 78));
                mTxtSlow75.setTextColor(Color.parseColor(stringDecrypt("", 78)));
                mTxtSlow50.setTextColor(Color.parseColor(stringDecrypt("", 78)));
                mTxtCustomSpeed.setTextColor(Color.parseColor(stringDecrypt("", 78)));
                mTxtPlaySpeed.setTextColor(Color.parseColor(stringDecrypt("", 78)));
                mTxtPlaySpeed1.setTextColor(Color.parseColor(stringDecrypt("", 78)));
            });
            // Speed 1.25, with its own label colored first.
            findViewById(2131230887).setOnClickListener(v -> {
                binding.videoView.setSpeed(1.25f);
                setSpeed(PlayerActivity.this, stringDecrypt("", 78));
                mTxtCustomSpeed.setTextColor(Color.parseColor(stringDecrypt("", 78)));
                mTxtSlow75.setTextColor(Color.parseColor(stringDecrypt("", 78)));
                mTxtSlow50.setTextColor(Color.parseColor(stringDecrypt("", 78)));
                mTxtPlaySpeed.setTextColor(Color.parseColor(stringDecrypt("", 78)));
                mTxtPlaySpeed1.setTextColor(Color.parseColor(stringDecrypt("", 78)));
            });
            // Speed 1.5, with its own label colored first.
            findViewById(2131230888).setOnClickListener(v -> {
                binding.videoView.setSpeed(1.5f);
                setSpeed(PlayerActivity.this, stringDecrypt("", 78));
                mTxtPlaySpeed.setTextColor(Color.parseColor(stringDecrypt("", 78)));
                mTxtSlow75.setTextColor(Color.parseColor(stringDecrypt("", 78)));
                mTxtCustomSpeed.setTextColor(Color.parseColor(stringDecrypt("", 78)));
                mTxtSlow50.setTextColor(Color.parseColor(stringDecrypt("", 78)));
                mTxtPlaySpeed1.setTextColor(Color.parseColor(stringDecrypt("", 78)));
            });
            // Speed 2, with its own label colored first.
            findViewById(2131230889).setOnClickListener(v -> {
                binding.videoView.setSpeed(2);
                setSpeed(PlayerActivity.this, stringDecrypt("", 78));
                mTxtPlaySpeed1.setTextColor(Color.parseColor(stringDecrypt("", 78)));
                mTxtSlow75.setTextColor(Color.parseColor(stringDecrypt("", 78)));
                mTxtCustomSpeed.setTextColor(Color.parseColor(stringDecrypt("", 78)));
                mTxtPlaySpeed.setTextColor(Color.parseColor(stringDecrypt("", 78)));
                mTxtSlow50.setTextColor(Color.parseColor(stringDecrypt("", 78)));
            });
        }
    }

    /**
     * These static accessors take the activity as an argument, and the drawers call them with
     * PlayerActivity.this.
     */
    public static String getProportion(PlayerActivity playerActivity) {
        return playerActivity.proportion;
    }

    public static void setSpeed(PlayerActivity playerActivity, String speed) {
        playerActivity.speed = speed;
    }

    public static void setProportion(PlayerActivity playerActivity, String proportion) {
        playerActivity.proportion = proportion;
    }

    public static String getSpeed(PlayerActivity playerActivity) {
        return playerActivity.speed;
    }
    /**
     * Static forwarder to the private backClick, so code outside the activity can trigger the same
     * back handling.
     */
    public static void onBackClick(PlayerActivity playerActivity, View view) {
        playerActivity.backClick(view);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Pausing with the activity stops playback while the screen is not visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        binding.videoView.pause();
    }

    /**
     * Resumes the player when the activity returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        binding.videoView.resume();
    }

    /**
     * Releases the player when the activity is destroyed. The video view must not be used after
     * this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.videoView.release();
    }
}
