/*
 * Plays a stream of random videos fetched from a selectable JSON source and lets the user download
 * the one playing. initBase loads the source list and calls resetNextList, which fires ten
 * asynchronous requests through getOutPath whose answers fill the shared NEXT_URL_LIST on the main
 * thread. getVideo walks that list through sumCurrentIndex, plays each entry with refreshVideo,
 * and refills the list after its last entry; with an empty list it fetches and plays one URL
 * directly. The drawer toggles auto-advance on completion, switches the source, or routes to
 * another screen; the static helpers let outside listeners reach the private handlers.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.arialyy.aria.core.Aria;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.ObfuscatedStringCache;
import com.dallevex.vip.R;
import com.dallevex.vip.RouteLauncher;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.databinding.ActivityRandomBeautiesBinding;
import com.dallevex.vip.service.db.ConfigDbCache;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.OkHttpSingleton;
import com.dallevex.vip.utils.StoragePaths;
import com.dallevex.vip.utils.StringUtils;


import com.dallevex.vip.ConfigKeys.DetailLabels;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.VodControlView;

import xyz.doikki.videocontroller.StandardVideoController;

import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

@Inverse("")
public class RandomBeautiesActivity extends HiltBaseActivity4<ActivityRandomBeautiesBinding> {
    public static final String CACHE_KEY = stringDecrypt("", 3);
    @Inject
    RouteLauncher inverseAspect;
    /**
     * Source entries, each a map holding a title under TitleKey and a URL under UrlKey; filled by
     * initBase and read by the source dialog.
     */
    private final ArrayList<Map<String, Object>> BASE_URL = new ArrayList<>();
    private String baseUrl, url;
    /**
     * Position in BASE_URL of the active source; it starts at 0, matching the entry initBase
     * picks, and is the preselected row in the source dialog.
     */
    private int urlIndex = 0;
    /**
     * When true, finishing a video loads the next one; persisted in ConfigDbCache as the string
     * form of the boolean.
     */
    boolean refreshAuth = false;
    /**
     * 1-based position of the last entry played from NEXT_URL_LIST; 0 means none yet.
     */
    private int currentIndex = 0;

    @Override
    @SuppressLint({"ResourceAsColor", "SimpleDateFormat", "RestrictedApi"})
    public void initActivity(Bundle savedInstanceState) {
        // Dark status-bar icons unless uiMode is exactly night plus normal type.
        ImmersionBar.with(this).transparentBar().titleBar(binding.toolbar).statusBarDarkFont(getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL)).init();

        // Must run before the first getVideo so baseUrl is set and prefetching has started.
        initBase();

        binding.toolbar.setTitle(stringDecrypt("", 3));
        binding.toolbar.setSubtitle(stringDecrypt("", 3));
        setSupportActionBar(binding.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        Objects.requireNonNull(supportActionBar);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        binding.toolbar.setNavigationOnClickListener(v -> finish());

        String defStr = stringDecrypt("", 3);
        // The stored value comes back as an object, so it is turned into text and parsed; anything
        // other than "true" gives false.
        refreshAuth = Boolean.parseBoolean(String.valueOf(ConfigDbCache.get(stringDecrypt("", 3), defStr)));
        MaterialSwitch materialSwitch = (MaterialSwitch) binding.drawerRoot.getMenu().findItem(R.id.menu_keep_alive).getActionView().findViewById(R.id.switch_compat);
        materialSwitch.setChecked(refreshAuth);

        CommonUtils.setRoundedBackground(context, binding.bottom, MaterialColors.getColor(context, android.R.attr.colorBackground, 2131034872), 3);
        CommonUtils.setInsetsPadding(binding.bottom, 10);

        binding.videoview.setPlayerFactory(ExoMediaPlayerFactory.create());

        BaseVideoController controller = new StandardVideoController(this);
        controller.addControlComponent(new TitleView(this));
        controller.addControlComponent(new GestureView(this));
        controller.addControlComponent(new ErrorView(this));
        controller.addControlComponent(new PrepareView(this));
        controller.addControlComponent(new VodControlView(this));
        controller.addControlComponent(new CompleteView(this));

        binding.videoview.setVideoController(controller);

        // The loading dialog is closed by getVideo, or by onFailure if the direct fetch fails.
        CommonUtils.showLoadingDialog(context);
        getVideo();

        binding.button1.setOnClickListener(v -> {
            CommonUtils.showLoadingDialog(context);
            getVideo();
        });
        binding.button2.setOnClickListener(this::pickDownloadLocation);
        binding.drawerRoot.setNavigationItemSelectedListener(menuItem -> {
            if (R.id.menu_keep_alive == menuItem.getItemId()) {
                refreshAuth = !refreshAuth;
                String key = stringDecrypt("", 3);
                // Writes the new flag as "true" or "false" so the parse in initActivity reads it
                // back.
                ConfigDbCache.put(Boolean.toString(refreshAuth), key);
                MaterialSwitch ms = (MaterialSwitch) Objects.requireNonNull(menuItem.getActionView()).findViewById(R.id.switch_compat);
                ms.setChecked(refreshAuth);
            } else if (R.id.menu_base_url == menuItem.getItemId()) {
                // The positive button is given a null listener here and a real one once shown, so
                // a click does not close the dialog on its own; onUrlSelected dismisses it.
                AlertDialog alertDialog = new MaterialAlertDialogBuilder(context)
                        .setTitle(stringDecrypt("", 3)).setCancelable(false)
                        .setPositiveButton(stringDecrypt("", 3), null)
                        .setNegativeButton(stringDecrypt("", 3), null)
                        .setSingleChoiceItems((String[]) BASE_URL.stream().map(RandomBeautiesActivity::titleFromMap)
                                        .collect(Collectors.toList()).toArray(new String[]{}), urlIndex, null)
                        .create();

                // 设置对话框中按钮的点击事件
                alertDialog.setOnShowListener(dialog -> onDialogShow(dialog, alertDialog, this, BASE_URL));
                // The buttons exist only after show, which is why the click handler is attached in
                // the OnShowListener.
                alertDialog.show();
            } else if (R.id.menu_more == menuItem.getItemId()) {
                startBeauties();
            }
            // Returning false leaves the drawer item unselected.
            return false;
        });
        binding.button3.setOnClickListener(v -> startBeauties());
        binding.videoview.addOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            // Only completion triggers a new fetch; errors or pauses do not.
            @Override
            public void onPlayStateChanged(int playState) {
                // Load the next video automatically once playback completes
                if (refreshAuth && BaseVideoView.STATE_PLAYBACK_COMPLETED == playState)
                    getVideo();
            }
        });
    }

    /**
     * A missing title becomes an empty string so the dialog never shows "null".
     */
    private static String titleFromMap(java.util.Map<String, Object> map) {
        return StringUtils.nvl(map.get(DetailLabels.TitleKey.value), "").toString();
    }

    /**
     * Fills BASE_URL from a cached config value under ListKey, round-tripping it through Gson to
     * get a list of string-keyed maps. Any failure, including a value that cannot be converted,
     * leaves a single built-in entry instead. The first entry's URL becomes baseUrl, then
     * prefetching restarts for it.
     */
    private void initBase() {
        BASE_URL.clear();
        try {
            Object value = ObfuscatedStringCache.lookup(DetailLabels.ListKey.value);
            ArrayList<HashMap<String, Object>> baseUrls = new Gson().fromJson(new Gson().toJson(value), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType());
            BASE_URL.addAll(baseUrls);
        } catch (Exception ex) {
            java.util.Map<String, Object> map = new HashMap<>();
            map.put(DetailLabels.TitleKey.value, stringDecrypt("", 3));
            map.put(DetailLabels.UrlKey.value, stringDecrypt("", 3));
            BASE_URL.add(map);
        }
        if (!BASE_URL.isEmpty()) {
            java.util.Map<String, Object> initBase = BASE_URL.get(0);
            baseUrl = StringUtils.nvl(initBase.get(DetailLabels.UrlKey.value), "").toString();
        }
        // Runs even when BASE_URL is empty; getOutPath then requests with whatever baseUrl holds.
        resetNextList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.base_url, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_select) {
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
                binding.drawerLayout.closeDrawer(GravityCompat.END);
            } else {
                binding.drawerLayout.openDrawer(GravityCompat.END);
                // Unlocks the end drawer on opening so it can also be swiped closed.
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.END);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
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
        binding.videoview.release();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onBackPressed() {
        // Outside fullscreen the back press leaves the screen; in fullscreen it only returns to
        // portrait and exits fullscreen.
        if (!binding.videoview.isFullScreen()) supportFinishAfterTransition();
        else {
            Activity activity = PlayerUtils.scanForActivity(context);
            if (null != activity) {
                if (binding.videoview.isFullScreen()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    binding.videoview.stopFullScreen();
                }
            }
        }
    }

    /**
     * Chooses the next URL and plays it. Example with ten prefetched URLs: currentIndex 0 becomes
     * 1 and entry 0 plays; on the tenth call nextIndex is 10, entry 9 plays, and resetNextList
     * clears the list and fetches ten more. Nothing is fetched or played while isVpnConnected
     * returns true.
     */
    private void getVideo() {
        int nextIndex = sumCurrentIndex();
        if (StringUtils.isEmpty(baseUrl))
            Toast.makeText(context, stringDecrypt("", 3), Toast.LENGTH_SHORT).show();
        else {
            CommonUtils.dismissDialog();
            if (!CommonUtils.isVpnConnected()) {
                // Frees the current player before a new URL is set.
                binding.videoview.release();
                if (NEXT_URL_LIST.isEmpty()) {
                    currentIndex = 0;
                    // No prefetched URL yet (just after a reset or source change), so one is
                    // fetched and played directly.
                    getOutPath(true);
                } else {
                    url = NEXT_URL_LIST.get(nextIndex - 1);
                    refreshVideo(url);
                    if (nextIndex == NEXT_URL_LIST.size())
                        resetNextList();
                }
            }
        }
    }

    /**
     * Advances currentIndex but never past the list size, so nextIndex - 1 stays a valid index;
     * returns 0 for an empty list, which getVideo never indexes.
     */
    private int sumCurrentIndex() {
        if (NEXT_URL_LIST.isEmpty()) return 0;
        else
            return currentIndex = Math.min(++currentIndex, NEXT_URL_LIST.size());
    }

    /**
     * Requests one video address from the current source; nextFlag true plays it at once, false
     * queues it in NEXT_URL_LIST. source captures baseUrl at call time so late replies from a
     * previous source can be told apart.
     */
    private void getOutPath(boolean nextFlag) {
        final String source = baseUrl;
        ((OkHttpClient) OkHttpSingleton.getInstance(new OkHttpClient()).client).newCall(new Request.Builder().url(baseUrl).addHeader(stringDecrypt("", 3), stringDecrypt("", 3)).addHeader(stringDecrypt("", 3), WebSettings.getDefaultUserAgent(RandomBeautiesActivity.this)).build()).enqueue(new okhttp3.Callback() {
            // Turns each pair of characters into one byte, XORs the first with 0x38 and each later
            // byte with the already decoded previous byte and 42; any exception yields an empty
            // string.
            public static String hexXorDecode(String hex) {
                try {
                    int length = hex.length() / 2;
                    char[] hexChars = hex.toCharArray();
                    final byte key = 42;
                    byte[] decoded = new byte[length];

                    for (int i = 0; i < length; i++) {
                        int hexIndex = i * 2;
                        decoded[i] = (byte) (("".indexOf(hexChars[hexIndex]) << 4) | "".indexOf(hexChars[hexIndex + 1]));
                    }

                    // XOR解密
                    decoded[0] = (byte) (decoded[0] ^ 0x38);
                    for (int i = 1; i < length; i++) {
                        decoded[i] = (byte) (decoded[i] ^ decoded[i - 1] ^ key);
                    }

                    return new String(decoded, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
                CommonUtils.dismissDialog();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Starts as the request URL, which is what gets used if the body cannot be parsed.
                String urlString = response.request().url().toString();
                try {
                    byte[] resByte = response.body().bytes();
                    HashMap<String, Object> responseMap = new Gson().fromJson(new String(resByte), new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    // Two top-level keys are read: the first may hold a nested object whose inner
                    // field is the address, the second is used when the first is absent.
                    Object data = responseMap.get(hexXorDecode(""));
                    Object fallback = responseMap.get(hexXorDecode(""));
                    if (data != null) {
                        try {
                            // If the first value is not a JSON object, the conversion throws and
                            // data keeps its top-level value.
                            data = ((HashMap<?, ?>) new Gson().fromJson(new Gson().toJson(data), new TypeToken<HashMap<String, Object>>() {
                            }.getType())).get(hexXorDecode(""));
                        } catch (Exception ignored) {
                        }
                    }
                    urlString = String.valueOf(StringUtils.nvl(data, fallback));
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
                final String videoUrl = StringUtils.trim(urlString);
                if (nextFlag) refreshVideo(videoUrl);
                // The list is read and cleared on the main thread; a reply for a source left meanwhile is dropped.
                else runOnUiThread(() -> {
                    if (source.equals(baseUrl)) NEXT_URL_LIST.add(videoUrl);
                });
            }
        });
    }

    /**
     * Must run on the main thread because it drives the video view; url is kept so
     * pickDownloadLocation downloads what is playing.
     */
    private void applyVideoUrl(String url) {
        this.url = url;
        binding.videoview.setUrl(StringUtils.trim(url));
        binding.videoview.start();
    }

    private void refreshVideo(String url) {
        runOnUiThread(() -> applyVideoUrl(url));
    }

    /**
     * Static, so the prefetched URLs are shared by every instance of this screen and survive it.
     */
    private static final List<String> NEXT_URL_LIST = new ArrayList<>();

    /**
     * Restarts prefetching: clears the list, resets the position to 0 and enqueues ten requests
     * that append their results later on the main thread.
     */
    private void resetNextList() {
        NEXT_URL_LIST.clear();
        currentIndex = 0;
        for (int i = 0; i < 10; i++) {
            getOutPath(false);
        }
        // Logs the list as it stands right after enqueuing, before any of the replies have been
        // added.
        System.out.println(new Gson().toJson(NEXT_URL_LIST));
    }

    /**
     * Replaces the positive button's click handling with RandomBeautiesClickListener, built from
     * the same dialog, activity and source list.
     */
    public static void onDialogShow(DialogInterface dialog, AlertDialog alertDialog, RandomBeautiesActivity activity, ArrayList items) {
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new RandomBeautiesClickListener(dialog, alertDialog, activity, items));
    }

    /**
     * Reads the checked row, closes the dialog and acts only when the row differs from urlIndex. A
     * new source clears and refills the prefetch list, then getVideo plays one; if no prefetch has
     * come back yet the list is empty and a direct fetch is made.
     */
    public static void onUrlSelected(RandomBeautiesActivity activity, DialogInterface dialog, AlertDialog alertDialog, ArrayList items, View view) {
        int checkedItemPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
        alertDialog.dismiss();
        if (activity.urlIndex != checkedItemPosition) {
            activity.urlIndex = checkedItemPosition;
            activity.baseUrl = StringUtils.nvl(((Map) items.get(checkedItemPosition)).get(DetailLabels.UrlKey.value), "").toString();
            activity.resetNextList();
            activity.getVideo();
        }
    }

    /**
     * Static bridges that let listeners holding only the activity reach its private handlers.
     */
    public static void onBackClick(RandomBeautiesActivity activity, View view) {
        activity.finish();
    }

    public static void onDownloadClick(RandomBeautiesActivity activity, View view) {
        activity.pickDownloadLocation(view);
    }

    public static void onOpenDownloadList(RandomBeautiesActivity activity, View view) {
        activity.openDownloadList(view);
    }

    private void openDownloadList(View v) {
        startActivity(new Intent(context, DownActivity.class));
    }

    /**
     * After storage permission is granted, queues a download of the current url into the download
     * directory with a file name built from fixed text around a formatted timestamp, then shows a
     * snackbar above the bottom bar whose action opens the download list.
     */
    private void pickDownloadLocation(View v) {
        StoragePaths.requestStoragePermission(this, activity -> {
            Aria.download(context).load(StringUtils.trim(url)).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(stringDecrypt("", 3))
                    .setFilePath(StoragePaths.getRootPath() + StoragePaths.PathConstants.DOWNLOAD_DIR + stringDecrypt("", 3) + new SimpleDateFormat(stringDecrypt("", 3)).format(new Date()) + stringDecrypt("", 3)).create();

            Snackbar snackbar = Snackbar.make(binding.getRoot(), stringDecrypt("", 3), Snackbar.LENGTH_LONG);
            snackbar.setAnchorView(binding.bottom);
            snackbar.setAction(stringDecrypt("", 3), this::openDownloadList);
            snackbar.show();
        });
    }

    private void startBeauties() {
        inverseAspect.routeTo(context, stringDecrypt("", 3));
    }

    /**
     * Turns each pair of characters into one byte, XORs the first with 0x4a and each later byte
     * with the already decoded previous byte and the key; with salt 3 the key is 3 ^ 0x19 = 0x1a.
     * Any exception prints the stack trace and returns an empty string.
     */
    public static String stringDecrypt(String message, int salt) {
        try {
            int length = message.length() / 2;
            char[] hexChars = message.toCharArray();
            final byte key = (byte) (salt ^ 0x19);
            byte[] decoded = new byte[length];

            for (int i = 0; i < length; i++) {
                int hexIndex = i * 2;
                decoded[i] = (byte) (("".indexOf(hexChars[hexIndex]) << 4) | "".indexOf(hexChars[hexIndex + 1]));
            }

            // XOR解密
            decoded[0] = (byte) (decoded[0] ^ 0x4a);
            for (int i = 1; i < length; i++) {
                decoded[i] = (byte) (decoded[i] ^ decoded[i - 1] ^ key);
            }

            return new String(decoded, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
