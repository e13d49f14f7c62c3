/*
 * Hosts a video parsing screen: the user pastes a page address, picks one endpoint from a
 * configured list, and a shared parser resolves a playable address that the embedded player then
 * starts. Startup reads two config lists (a movie list for the grid and an endpoint list), builds
 * the player controller and wires every click to a private handler through a public static
 * forwarder. Parsing goes from parseVideo to getVideoUrl, which configures the static
 * ComponentManagerProvider instance, and back into ParseCallback, which plays the result. Two
 * right-side drawers change playback speed and scaling and record the chosen label on the activity
 * so that each newly opened drawer can highlight it.
 */
package com.dallevex.vip.activity;

import com.dallevex.vip.ConfigKeys;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.core.DrawerPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.dallevex.vip.ObfuscatedStringCache;
import com.dallevex.vip.R;
import com.dallevex.vip.adapter.VideoParseAdapter;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityVideoParsseBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.widget.PlayerControlBar;

import java.util.ArrayList;
import java.util.HashMap;

import parser.ComponentManagerProvider;
import parser.DefaultParseCallback;
import parser.UrlHolder;

import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * Handlers are private instance methods reached through public static forwarders at the end of the
 * class that take the activity as their first argument; the lambdas and nested classes only call
 * those forwarders.
 */
@Inverse("")
public class VideoParseActivity extends BaseActivity<ActivityVideoParsseBinding> {
    /**
     * Rows for the movie grid, one map per entry, handed to VideoParseAdapter; clicking a row
     * opens the browser screen with one value from that map.
     */
    public ArrayList<HashMap<String, Object>> movies;

    private xyz.doikki.videocontroller.StandardVideoController controller;

    /**
     * Endpoint used by the next parse; initialized from the first movies_api entry and replaced
     * when the user confirms a choice in the endpoint dialog.
     */
    private String api;

    /**
     * Endpoint entries from config; the dialog lists one label per entry, and index 0 supplies the
     * default, so the list must be non-empty or initActivity fails at the get(0) call.
     */
    public ArrayList<HashMap<String, Object>> movies_api;

    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    /**
     * Label of the current playback speed, kept on the activity rather than the drawer because
     * every drawer opening builds a new popup that reads this value back to choose which option to
     * highlight.
     */
    private String speed = VideoParseActivity.stringDecrypt("", 58);
    /**
     * Label of the current scaling choice, read and written by the scaling drawer in the same way
     * as speed.
     */
    private String proportion = VideoParseActivity.stringDecrypt("", 58);
    /**
     * Index into movies_api of the confirmed endpoint; passed as the checked item when the dialog
     * opens, so a reopened dialog shows the last confirmed choice.
     */
    private int position = 0;

    @Override
    public String getPageName() {
        return VideoParseActivity.stringDecrypt("", 58);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Configuration.uiMode 33 is UI_MODE_TYPE_NORMAL (0x01) combined with UI_MODE_NIGHT_YES
        // (0x20), so dark bar icons are used unless the device is in that exact night
        // configuration.
        ImmersionBar.with(this)
                .transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();
        // Serializing the cached config object and parsing it again converts whatever shape the
        // cache holds into a list of string-keyed maps; Gson turns JSON numbers in such untyped
        // maps into Double values.
        movies = new Gson().fromJson(new Gson().toJson(ObfuscatedStringCache.lookup(ConfigKeys.DetailLabels.MOVIES.key)), new TypeToken<ArrayList<HashMap<String, Object>>>() {
        }.getType());
        movies_api = new Gson().fromJson(new Gson().toJson(ObfuscatedStringCache.lookup(ConfigKeys.DetailLabels.API_LIST.key)), new TypeToken<ArrayList<HashMap<String, Object>>>() {
        }.getType());
        // Installs the toolbar as the action bar so that onCreateOptionsMenu places its endpoint
        // item there.
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(VideoParseActivity.stringDecrypt("", 58));
        binding.ctl.setSubtitle(VideoParseActivity.stringDecrypt("", 58));
        binding.toolbar.setNavigationOnClickListener(v -> {
            VideoParseActivity.onBackClick(this, v);
        });
        CommonUtils.setInsetsPadding(binding.linear, 0);
        // Selects the ExoPlayer backend for the video view before the controller is attached.
        binding.videoview.setPlayerFactory(ExoMediaPlayerFactory.create());
        // The controller is filled with its components first and attached at the end, so the
        // player starts with the complete overlay.
        controller = new xyz.doikki.videocontroller.StandardVideoController(this);
        controller.addControlComponent(new xyz.doikki.videocontroller.component.TitleView(this));
        controller.addControlComponent(new xyz.doikki.videocontroller.component.GestureView(this));
        controller.addControlComponent(new xyz.doikki.videocontroller.component.ErrorView(this));
        controller.addControlComponent(new xyz.doikki.videocontroller.component.PrepareView(this));
        controller.addControlComponent(new xyz.doikki.videocontroller.component.VodControlView(this));
        // The first callback opens the speed drawer and the second opens the scaling drawer; both
        // go through static forwarders.
        PlayerControlBar controlBar = PlayerControlBar.create(this, view -> {
            VideoParseActivity.openSpeedDrawer(this, view);
        }, view -> {
            VideoParseActivity.openProportionDrawer(this, view);
        });
        controller.addControlComponent(controlBar);
        binding.videoview.setVideoController(controller);
        // Default endpoint: the value of the first entry under the same decoded key that the
        // endpoint dialog uses for its labels.
        api = String.valueOf(movies_api.get(0).get(VideoParseActivity.stringDecrypt("", 58)));
        // Only onTextChanged does anything: each edit clears the error that parseVideo sets for
        // empty input.
        binding.textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.fab.setOnClickListener(v -> {
            VideoParseActivity.onParseClick(this, v);
        });
        binding.textInputLayout.setEndIconOnClickListener(v -> {
            VideoParseActivity.onPasteClick(this, v);
        });
        // Starting the transition before the adapter is set lets the grid animate its first
        // layout.
        TransitionManager.beginDelayedTransition(binding.moviesRv, new AutoTransition());
        VideoParseAdapter adapter = new VideoParseAdapter(movies);
        // The adapter hands back a plain Object, so the row is cast to the map type that playMovie
        // reads.
        adapter.setOnItemClickListener((view, position, data) -> {
            VideoParseActivity.onMovieItemClick(this, view, (HashMap<String, Object>) data, position);
        });
        binding.moviesRv.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // Item id 0 is the case handled in onOptionsItemSelected, and SHOW_AS_ACTION_ALWAYS keeps
        // the icon on the toolbar.
        menu.add(0, 0, 0, VideoParseActivity.stringDecrypt("", 58)).setIcon(R.drawable.baseline_rule_24).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                // One label per endpoint, in the same order as movies_api, so a checked index in
                // the dialog maps directly back into movies_api.
                String[] API = new String[movies_api.size()];
                for (int i = 0; i < movies_api.size(); i++) {
                    API[i] = String.valueOf(movies_api.get(i).get(VideoParseActivity.stringDecrypt("", 58)));
                }
                // The positive button reads the checked row from the dialog's list view; no
                // listener is attached to the choice list itself, so nothing changes until the
                // user confirms.
                AlertDialog dialog = new MaterialAlertDialogBuilder(context).setPositiveButton(VideoParseActivity.stringDecrypt("", 58), (dialogInterface, i) -> {
                                    final AlertDialog dd = (AlertDialog) dialogInterface;
                                    int pos = dd.getListView().getCheckedItemPosition();
                                    // -1 means no row is checked; api and position then stay
                                    // unchanged and no toast is shown.
                                    if (pos != -1) {
                                        api = String.valueOf(movies_api.get(pos).get(VideoParseActivity.stringDecrypt("", 58)));
                                        position = pos;
                                        Toast.makeText(context, VideoParseActivity.stringDecrypt("", 58), Toast.LENGTH_SHORT).show();
                                    }
                                }
                        ).setNegativeButton(VideoParseActivity.stringDecrypt("", 58), null)
                        .setSingleChoiceItems(API, position, null)
                        .create();
                dialog.setTitle(VideoParseActivity.stringDecrypt("", 58));
                dialog.show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing with the activity keeps audio from playing while the screen is hidden; onResume
        // resumes the same player.
        binding.videoview.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.videoview.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player's decoder and resources when the screen goes away.
        binding.videoview.release();
        // The parser is stored in a static field and constructed with an activity; clearing it
        // here makes the next getVideoUrl build a new one for whichever activity calls it.
        ComponentManagerProvider.instance = null;
    }

    @Override
    public void onBackPressed() {
        // Outside fullscreen, back closes the screen with its exit transition; in fullscreen it
        // only restores free orientation and leaves fullscreen, keeping the screen open.
        if (!binding.videoview.isFullScreen()) {
            supportFinishAfterTransition();
            return;
        }
        Activity activity = PlayerUtils.scanForActivity(context);
        if (activity != null && binding.videoview.isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            binding.videoview.stopFullScreen();
        }
    }

    /**
     * Right-side drawer with five speed options, built fresh on every opening; it reads and writes
     * the speed label on the outer activity.
     */
    public class CustomDrawerPopupView extends DrawerPopupView {
        public CustomDrawerPopupView(@NonNull Context activity) {
            super(activity);
        }

        @Override
        public int getImplLayoutId() {
            return R.layout.drawer;
        }

        @Override
        public void onCreate() {
            super.onCreate();
            TextView speed1 = findViewById(R.id.option_text1);
            TextView speed2 = findViewById(R.id.option_text2);
            TextView speed3 = findViewById(R.id.option_text3);
            TextView speed4 = findViewById(R.id.option_text4);
            TextView speed5 = findViewById(R.id.option_text5);
            // Unqualified stringDecrypt here resolves to this nested class's own static method,
            // not the outer one, so key 23 goes through this class's constants. Each check
            // compares the stored label with one option's label and colours that option's text.
            if (VideoParseActivity.getSpeed(VideoParseActivity.this).equals(stringDecrypt("", 23))) {
                speed1.setTextColor(Color.parseColor(stringDecrypt("", 23)));
            }
            if (VideoParseActivity.getSpeed(VideoParseActivity.this).equals(stringDecrypt("", 23))) {
                speed2.setTextColor(Color.parseColor(stringDecrypt("", 23)));
            }
            if (VideoParseActivity.getSpeed(VideoParseActivity.this).equals(stringDecrypt("", 23))) {
                speed3.setTextColor(Color.parseColor(stringDecrypt("", 23)));
            }
            if (VideoParseActivity.getSpeed(VideoParseActivity.this).equals(stringDecrypt("", 23))) {
                speed4.setTextColor(Color.parseColor(stringDecrypt("", 23)));
            }
            if (VideoParseActivity.getSpeed(VideoParseActivity.this).equals(stringDecrypt("", 23))) {
                speed5.setTextColor(Color.parseColor(stringDecrypt("", 23)));
            }
            // Options 1 and 2 go through static forwarders and options 3 to 5 work inline; all
            // five follow the same steps: set the rate (0.75, 1.0, 1.25, 1.5 and 2.0 in option
            // order), store the label, colour the chosen text and reset the other four.
            findViewById(R.id.option1).setOnClickListener(view -> {
                VideoParseActivity.CustomDrawerPopupView.applySlowSpeed(this, speed1, speed2, speed3, speed4, speed5, view);
            });
            findViewById(R.id.option2).setOnClickListener(view -> {
                VideoParseActivity.CustomDrawerPopupView.applyNormalSpeed(this, speed2, speed1, speed3, speed4, speed5, view);
            });
            findViewById(R.id.option3).setOnClickListener(view -> {
                // The player rate changes at once; the stored label only affects how the next
                // drawer opening highlights options.
                VideoParseActivity.this.binding.videoview.setSpeed(1.25f);
                VideoParseActivity.setSpeed(VideoParseActivity.this, stringDecrypt("", 23));
                speed3.setTextColor(Color.parseColor(stringDecrypt("", 23)));
                speed2.setTextColor(Color.parseColor(stringDecrypt("", 23)));
                speed1.setTextColor(Color.parseColor(stringDecrypt("", 23)));
                speed4.setTextColor(Color.parseColor(stringDecrypt("", 23)));
                speed5.setTextColor(Color.parseColor(stringDecrypt("", 23)));
            });
            findViewById(R.id.option4).setOnClickListener(view -> {
                VideoParseActivity.this.binding.videoview.setSpeed(1.5f);
                VideoParseActivity.setSpeed(VideoParseActivity.this, stringDecrypt("", 23));
                speed4.setTextColor(Color.parseColor(stringDecrypt("", 23)));
                speed2.setTextColor(Color.parseColor(stringDecrypt("", 23)));
                speed3.setTextColor(Color.parseColor(stringDecrypt("", 23)));
                speed1.setTextColor(Color.parseColor(stringDecrypt("", 23)));
                speed5.setTextColor(Color.parseColor(stringDecrypt("", 23)));
            });
            findViewById(R.id.option5).setOnClickListener(view -> {
                VideoParseActivity.this.binding.videoview.setSpeed(2.0f);
                VideoParseActivity.setSpeed(VideoParseActivity.this, stringDecrypt("", 23));
                speed5.setTextColor(Color.parseColor(stringDecrypt("", 23)));
                speed2.setTextColor(Color.parseColor(stringDecrypt("", 23)));
                speed3.setTextColor(Color.parseColor(stringDecrypt("", 23)));
                speed4.setTextColor(Color.parseColor(stringDecrypt("", 23)));
                speed1.setTextColor(Color.parseColor(stringDecrypt("", 23)));
            });
        }

        /**
         * The first TextView is the option being chosen and gets its own colour; the other four
         * are reset. Callers pass the clicked option's view first, as in option 2 passing speed2
         * before speed1. The clicked View argument is not read.
         */
        private void onSlowSpeedClick(TextView selected, TextView other1, TextView other2, TextView other3, TextView other4, View clicked) {
            VideoParseActivity.this.binding.videoview.setSpeed(0.75f);
            VideoParseActivity.setSpeed(VideoParseActivity.this, stringDecrypt("", 23));
            selected.setTextColor(Color.parseColor(stringDecrypt("", 23)));
            other1.setTextColor(Color.parseColor(stringDecrypt("", 23)));
            other2.setTextColor(Color.parseColor(stringDecrypt("", 23)));
            other3.setTextColor(Color.parseColor(stringDecrypt("", 23)));
            other4.setTextColor(Color.parseColor(stringDecrypt("", 23)));
        }

        private void onNormalSpeedClick(TextView selected, TextView other1, TextView other2, TextView other3, TextView other4, View clicked) {
            VideoParseActivity.this.binding.videoview.setSpeed(1.0f);
            VideoParseActivity.setSpeed(VideoParseActivity.this, stringDecrypt("", 23));
            selected.setTextColor(Color.parseColor(stringDecrypt("", 23)));
            other1.setTextColor(Color.parseColor(stringDecrypt("", 23)));
            other2.setTextColor(Color.parseColor(stringDecrypt("", 23)));
            other3.setTextColor(Color.parseColor(stringDecrypt("", 23)));
            other4.setTextColor(Color.parseColor(stringDecrypt("", 23)));
        }

        /**
         * Reads the input as character pairs, turning each pair into one byte from the positions
         * of its two characters in a lookup alphabet (first as high nibble), then undoes a chained
         * XOR. Byte 0 is XORed with 0x55; each later byte becomes previous output ^ input ^
         * keyByte. With key 23, keyByte is 0x17 ^ 0x63 = 0x74, so inputs 0x10, 0x20 give 0x45,
         * then 0x45 ^ 0x20 ^ 0x74 = 0x11. Any exception is printed and an empty string is
         * returned.
         */
        public static String stringDecrypt(String encrypted, int key) {
            try {
                int len = encrypted.length() / 2;
                byte[] encryptedBytes = new byte[len];

                for (int i = 0; i < len; i++) {
                    int high = "".indexOf(encrypted.charAt(i * 2)) << 4;
                    int low = "".indexOf(encrypted.charAt(i * 2 + 1));
                    encryptedBytes[i] = (byte) (high | low);
                }

                byte keyByte = (byte) (key ^ 0x63);
                byte prevCipherByte = (byte) (encryptedBytes[0] ^ 0x55);
                encryptedBytes[0] = prevCipherByte;

                for (int i = 1; i < len; i++) {
                    prevCipherByte = (byte) (prevCipherByte ^ encryptedBytes[i] ^ keyByte);
                    encryptedBytes[i] = prevCipherByte;
                }

                return new String(encryptedBytes, "");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        /**
         * Static entry points used by the option lambdas; each passes its arguments straight to
         * the matching private handler on the given popup.
         */
        public static void applyNormalSpeed(CustomDrawerPopupView popupview, TextView selected, TextView other1, TextView other2, TextView other3, TextView other4, View clicked) {
            popupview.onNormalSpeedClick(selected, other1, other2, other3, other4, clicked);
        }

        public static void applySlowSpeed(CustomDrawerPopupView popupview, TextView selected, TextView other1, TextView other2, TextView other3, TextView other4, View clicked) {
            popupview.onSlowSpeedClick(selected, other1, other2, other3, other4, clicked);
        }
    }

    /**
     * Builds a new popup per call and sets its PopupInfo directly: right-side position, dismissed
     * by back or by an outside touch. The View argument is not read.
     */
    private void showSpeedDrawer(View view) {
        PopupInfo popupInfo = new PopupInfo();
        popupInfo.popupPosition = com.lxj.xpopup.enums.PopupPosition.Right; //右侧
        popupInfo.isDismissOnBackPressed = Boolean.TRUE;
        popupInfo.isDismissOnTouchOutside = Boolean.TRUE;
        CustomDrawerPopupView customDrawerPopupView = new CustomDrawerPopupView(context);
        customDrawerPopupView.popupInfo = popupInfo;
        customDrawerPopupView.show();
    }

    /**
     * Right-side drawer with five scaling options; it mirrors the speed drawer but writes the
     * proportion label and the player's scale type.
     */
    public class CustomDrawerPopupView1 extends DrawerPopupView {
        public CustomDrawerPopupView1(@NonNull Context activity) {
            super(activity);
        }

        @Override
        public int getImplLayoutId() {
            return R.layout.drawer1;
        }

        /**
         * Same decoding steps as the speed drawer's method with different constants: byte 0 is
         * XORed with 0x4c and keyByte is key ^ 0x74, so key 49 gives 0x31 ^ 0x74 = 0x45.
         */
        public static String stringDecrypt(String encrypted, int key) {
            try {
                int len = encrypted.length() / 2;
                byte[] encryptedBytes = new byte[len];

                for (int i = 0; i < len; i++) {
                    int high = "".indexOf(encrypted.charAt(i * 2)) << 4;
                    int low = "".indexOf(encrypted.charAt(i * 2 + 1));
                    encryptedBytes[i] = (byte) (high | low);
                }

                byte keyByte = (byte) (key ^ 0x74);
                byte prevCipherByte = (byte) (encryptedBytes[0] ^ 0x4c);
                encryptedBytes[0] = prevCipherByte;

                for (int i = 1; i < len; i++) {
                    prevCipherByte = (byte) (prevCipherByte ^ encryptedBytes[i] ^ keyByte);
                    encryptedBytes[i] = prevCipherByte;
                }

                return new String(encryptedBytes, "");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        public void onCreate() {
            super.onCreate();
            TextView proportion1 = findViewById(R.id.option_text1);
            TextView proportion2 = findViewById(R.id.option_text2);
            TextView proportion3 = findViewById(R.id.option_text3);
            TextView proportion4 = findViewById(R.id.option_text4);
            TextView proportion5 = findViewById(R.id.option_text5);
            // Highlights whichever option's label equals the proportion stored on the activity, so
            // a reopened drawer shows the current scaling.
            if (VideoParseActivity.getProportion(VideoParseActivity.this).equals(stringDecrypt("", 49))) {
                proportion1.setTextColor(Color.parseColor(stringDecrypt("", 49)));
            }
            if (VideoParseActivity.getProportion(VideoParseActivity.this).equals(stringDecrypt("", 49))) {
                proportion2.setTextColor(Color.parseColor(stringDecrypt("", 49)));
            }
            if (VideoParseActivity.getProportion(VideoParseActivity.this).equals(stringDecrypt("", 49))) {
                proportion3.setTextColor(Color.parseColor(stringDecrypt("", 49)));
            }
            if (VideoParseActivity.getProportion(VideoParseActivity.this).equals(stringDecrypt("", 49))) {
                proportion4.setTextColor(Color.parseColor(stringDecrypt("", 49)));
            }
            if (VideoParseActivity.getProportion(VideoParseActivity.this).equals(stringDecrypt("", 49))) {
                proportion5.setTextColor(Color.parseColor(stringDecrypt("", 49)));
            }
            findViewById(R.id.option1).setOnClickListener(view -> {
                // Scale type values by option are 0, 1, 4, 3 and 5, so options 3 and 4 do not
                // follow the option order; each handler then stores its label and recolours the
                // five texts with its own option first.
                VideoParseActivity.this.binding.videoview.setScreenScaleType(0);
                VideoParseActivity.setProportion(VideoParseActivity.this, stringDecrypt("", 49));
                proportion1.setTextColor(Color.parseColor(stringDecrypt("", 49)));
                proportion2.setTextColor(Color.parseColor(stringDecrypt("", 49)));
                proportion3.setTextColor(Color.parseColor(stringDecrypt("", 49)));
                proportion4.setTextColor(Color.parseColor(stringDecrypt("", 49)));
                proportion5.setTextColor(Color.parseColor(stringDecrypt("", 49)));
            });
            findViewById(R.id.option2).setOnClickListener(view -> {
                VideoParseActivity.this.binding.videoview.setScreenScaleType(1);
                VideoParseActivity.setProportion(VideoParseActivity.this, stringDecrypt("", 49));
                proportion2.setTextColor(Color.parseColor(stringDecrypt("", 49)));
                proportion1.setTextColor(Color.parseColor(stringDecrypt("", 49)));
                proportion3.setTextColor(Color.parseColor(stringDecrypt("", 49)));
                proportion4.setTextColor(Color.parseColor(stringDecrypt("", 49)));
                proportion5.setTextColor(Color.parseColor(stringDecrypt("", 49)));
            });
            findViewById(R.id.option3).setOnClickListener(view -> {
                VideoParseActivity.this.binding.videoview.setScreenScaleType(4);
                VideoParseActivity.setProportion(VideoParseActivity.this, stringDecrypt("", 49));
                proportion3.setTextColor(Color.parseColor(stringDecrypt("", 49)));
                proportion2.setTextColor(Color.parseColor(stringDecrypt("", 49)));
                proportion1.setTextColor(Color.parseColor(stringDecrypt("", 49)));
                proportion4.setTextColor(Color.parseColor(stringDecrypt("", 49)));
                proportion5.setTextColor(Color.parseColor(stringDecrypt("", 49)));
            });
            findViewById(R.id.option4).setOnClickListener(view -> {
                VideoParseActivity.this.binding.videoview.setScreenScaleType(3);
                VideoParseActivity.setProportion(VideoParseActivity.this, stringDecrypt("", 49));
                proportion4.setTextColor(Color.parseColor(stringDecrypt("", 49)));
                proportion2.setTextColor(Color.parseColor(stringDecrypt("", 49)));
                proportion3.setTextColor(Color.parseColor(stringDecrypt("", 49)));
                proportion1.setTextColor(Color.parseColor(stringDecrypt("", 49)));
                proportion5.setTextColor(Color.parseColor(stringDecrypt("", 49)));
            });
            findViewById(R.id.option5).setOnClickListener(view -> {
                VideoParseActivity.this.binding.videoview.setScreenScaleType(5);
                VideoParseActivity.setProportion(VideoParseActivity.this, stringDecrypt("", 49));
                proportion5.setTextColor(Color.parseColor(stringDecrypt("", 49)));
                proportion2.setTextColor(Color.parseColor(stringDecrypt("", 49)));
                proportion3.setTextColor(Color.parseColor(stringDecrypt("", 49)));
                proportion4.setTextColor(Color.parseColor(stringDecrypt("", 49)));
                proportion1.setTextColor(Color.parseColor(stringDecrypt("", 49)));
            });
        }
    }

    /**
     * Same popup setup as showSpeedDrawer, producing a new scaling drawer on each call.
     */
    private void showProportionDrawer(View view) {
        PopupInfo popupInfo = new PopupInfo();
        popupInfo.popupPosition = com.lxj.xpopup.enums.PopupPosition.Right; //右侧
        popupInfo.isDismissOnBackPressed = Boolean.TRUE;
        popupInfo.isDismissOnTouchOutside = Boolean.TRUE;
        CustomDrawerPopupView1 customDrawerPopupView1 = new CustomDrawerPopupView1(context);
        customDrawerPopupView1.popupInfo = popupInfo;
        customDrawerPopupView1.show();
    }

    /**
     * The toolbar's navigation button goes through onBackPressed, so in fullscreen it leaves
     * fullscreen instead of closing the screen.
     */
    private void handleBack(View v) {
        onBackPressed();
    }

    /**
     * Non-empty input starts a parse with the current endpoint; empty input shows an error on the
     * layout, which the text watcher clears on the next edit.
     */
    private void parseVideo(View v) {
        if (!TextUtils.isEmpty(String.valueOf(binding.textInputEditText.getText()))) {
            getVideoUrl(api, String.valueOf(binding.textInputEditText.getText()));
        } else {
            binding.textInputLayout.setErrorEnabled(true);
            binding.textInputLayout.setError(VideoParseActivity.stringDecrypt("", 58));
        }
    }

    /**
     * Replaces the field's text with whatever CommonUtils reads from the clipboard.
     */
    private void pasteUrl(View v) {
        binding.textInputEditText.setText(CommonUtils.getClipboardText(context));
    }

    /**
     * Shows the loading dialog that both ParseCallback outcomes dismiss, releases any current
     * playback so the old video stops before a new address arrives, then configures and starts the
     * shared parser.
     */
    private void getVideoUrl(String Api, String Url) {
        CommonUtils.showLoadingDialog(context);
        binding.videoview.release();
        Toast.makeText(context, VideoParseActivity.stringDecrypt("", 58), Toast.LENGTH_SHORT).show();
        // The context field is cast to Activity because the parser is constructed with an
        // Activity; this holds only while context refers to this screen.
        Activity activity = (Activity) context;
        // Lazily create the shared parser instance
        if (ComponentManagerProvider.instance == null) {
            ComponentManagerProvider.instance = new ComponentManagerProvider(activity);
        }
        ComponentManagerProvider provider = ComponentManagerProvider.instance;
        // The listener, callback and request are reassigned on every call because the instance is
        // shared and would otherwise still hold the previous parse's objects; the timeout is
        // likewise set to 15000 each time.
        provider.timeout = 15000L;
        // The user agent is a static field, so every parser instance uses the WebView default
        // agent of this device.
        ComponentManagerProvider.userAgent = WebSettings.getDefaultUserAgent(context);
        provider.listener = new ParseCallback();
        provider.callback = new DefaultParseCallback();
        // The request combines the selected endpoint with the address typed by the user, in that
        // order.
        provider.request = androidx.concurrent.futures.ParseRequestBuilder.build(Api, Url);
        provider.start();
    }

    /**
     * Receives the parse outcome; both paths dismiss the loading dialog started in getVideoUrl.
     */
    public class ParseCallback implements ComponentManagerProvider.ParseListener {
        /**
         * Explicit reference to the outer activity, available to the button listeners that receive
         * this callback.
         */
        public final VideoParseActivity host = VideoParseActivity.this;

        /**
         * Same decoding steps with fixed constants and no key argument: byte 0 is XORed with 0x5a
         * and every later byte with the previous output and 78.
         */
        public static String stringDecrypt(String encrypted) {
            try {
                int len = encrypted.length() / 2;
                byte[] encryptedBytes = new byte[len];

                for (int i = 0; i < len; i++) {
                    int high = "".indexOf(encrypted.charAt(i * 2)) << 4;
                    int low = "".indexOf(encrypted.charAt(i * 2 + 1));
                    encryptedBytes[i] = (byte) (high | low);
                }

                byte keyByte = (byte) 78;
                byte prevCipherByte = (byte) (encryptedBytes[0] ^ 0x5a);
                encryptedBytes[0] = prevCipherByte;

                for (int i = 1; i < len; i++) {
                    prevCipherByte = (byte) (prevCipherByte ^ encryptedBytes[i] ^ keyByte);
                    encryptedBytes[i] = prevCipherByte;
                }

                return new String(encryptedBytes, "");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        public void onSuccess(UrlHolder urlholder) {
            CommonUtils.dismissDialog();
            // The transition animates the result layout as it becomes visible, revealing the
            // player and the two action buttons.
            TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
            binding.layout.setVisibility(View.VISIBLE);
            Toast.makeText(context, stringDecrypt(""), Toast.LENGTH_SHORT).show();
            // The resolved address replaces whatever the released player held, and playback starts
            // at once.
            binding.videoview.setUrl(urlholder.getUrl());
            binding.videoview.start();
            // Both buttons get listeners bound to this result, so each success replaces the
            // listeners from any earlier parse.
            binding.button1.setOnClickListener(new CopyClickListener2(this, urlholder));
            binding.button2.setOnClickListener(new VideoParseIntentClickListener(this, urlholder));
        }

        @Override
        public void onFailure() {
            // On failure the result layout keeps its current visibility; only the dialog is closed
            // and a toast is shown.
            CommonUtils.dismissDialog();
            Toast.makeText(context, stringDecrypt(""), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens VideoParseBrowserActivity with one string extra read from the clicked row's map; the
     * view and index arguments are not read.
     */
    private void playMovie(View view, HashMap<String, Object> data, int pos) {
        startActivity(new Intent(context, VideoParseBrowserActivity.class).putExtra(VideoParseActivity.stringDecrypt("", 58), String.valueOf(data.get(VideoParseActivity.stringDecrypt("", 58)))));
    }

    /**
     * Decoder used for every VideoParseActivity.stringDecrypt call: byte 0 is XORed with 0x16 and
     * keyByte is key ^ 0x1e, so key 58 gives 0x3A ^ 0x1E = 0x24; on any exception it prints the
     * trace and returns an empty string.
     */
    public static String stringDecrypt(String encrypted, int key) {
        try {
            int len = encrypted.length() / 2;
            byte[] encryptedBytes = new byte[len];

            for (int i = 0; i < len; i++) {
                int high = "".indexOf(encrypted.charAt(i * 2)) << 4;
                int low = "".indexOf(encrypted.charAt(i * 2 + 1));
                encryptedBytes[i] = (byte) (high | low);
            }

            byte keyByte = (byte) (key ^ 0x1e);
            byte prevCipherByte = (byte) (encryptedBytes[0] ^ 0x16);
            encryptedBytes[0] = prevCipherByte;

            for (int i = 1; i < len; i++) {
                prevCipherByte = (byte) (prevCipherByte ^ encryptedBytes[i] ^ keyByte);
                encryptedBytes[i] = prevCipherByte;
            }

            return new String(encryptedBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Accessors and forwarders used by the nested drawers and the click lambdas; each reads or
     * writes one field, or calls one private method, on the given activity.
     */
    public static void setSpeed(VideoParseActivity videoParseActivity, String speed) {
        videoParseActivity.speed = speed;
    }

    public static void openProportionDrawer(VideoParseActivity videoParseActivity, View view) {
        videoParseActivity.showProportionDrawer(view);
    }

    public static void onMovieItemClick(VideoParseActivity videoParseActivity, View view, HashMap<String, Object> data, int position) {
        videoParseActivity.playMovie(view, data, position);
    }

    public static void onBackClick(VideoParseActivity videoParseActivity, View v) {
        videoParseActivity.handleBack(v);
    }

    public static String getProportion(VideoParseActivity videoParseActivity) {
        return videoParseActivity.proportion;
    }

    public static void openSpeedDrawer(VideoParseActivity videoParseActivity, View view) {
        videoParseActivity.showSpeedDrawer(view);
    }

    public static String getSpeed(VideoParseActivity videoParseActivity) {
        return videoParseActivity.speed;
    }

    public static void setProportion(VideoParseActivity videoParseActivity, String proportion) {
        videoParseActivity.proportion = proportion;
    }

    public static void onParseClick(VideoParseActivity videoParseActivity, View v) {
        videoParseActivity.parseVideo(v);
    }

    public static void onPasteClick(VideoParseActivity videoParseActivity, View v) {
        videoParseActivity.pasteUrl(v);
    }
}
