/*
 * Lets the user paste a share link, pick either a video parse or an image-set parse, and lists the
 * resulting media links in a RecyclerView. The floating button checks the input and opens a choice
 * dialog. The chosen loader reads the text on a worker thread, then posts a request builder back
 * to the UI thread, which sends a JSON POST through HttpRequest. The video path splits the
 * response into links and probes each one with a HEAD request on its own thread. The image path
 * parses JSON into the shared listmap behind a two-column grid, and tapping an item offers open,
 * download through Aria, or copy.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.airbnb.lottie.utils.UrlTextOutlines;
import com.arialyy.aria.core.Aria;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.adapter.AtlasParseAdapter;
import com.dallevex.vip.adapter.ParseAdapter;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ActivityShortVideoTestBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.HttpHelper;
import com.dallevex.vip.utils.ResponseConverter;
import com.dallevex.vip.utils.StoragePaths;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Executors;

import http.HttpRequest;
import okhttp3.MediaType;

@Inverse("快手作品解析")
public class ShortVideoTestActivity extends BaseActivity<ActivityShortVideoTestBinding> {

    /**
     * Backing list shared by the ParseAdapter and by each AtlasParseAdapter built in
     * requestAtlasParse; each entry is a map from a decoded key to a link string.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Holds only the list-style ParseAdapter; the image path builds its adapter in a local
     * variable, so this field is never replaced.
     */
    private ParseAdapter adapter;

    @Override
    public String getPageName() {
        return stringDecrypt("", 62);
    }

    /**
     * Sets up bars, insets, input handling and the list. The whole uiMode value is compared, so
     * only exactly 33 gets light icons; for example 17 (day, normal type) gets dark icons.
     */
    @Override
    @SuppressLint({"SimpleDateFormat", "RestrictedApi"})
    public void initActivity(Bundle savedInstanceState) {
        // 33 = night mode combined with the normal UI type
        ImmersionBar.with(this).transparentBar().titleBar(binding.toolbar).statusBarDarkFont(getResources().getConfiguration().uiMode != 33).navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33).init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 62));
        binding.ctl.setSubtitle(stringDecrypt("", 62));
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        // The list gets a padding of 10 from the window insets, so its last rows are not hidden
        // under the navigation bar.
        CommonUtils.setInsetsPadding(binding.rv, 10);
        // The floating button's margins are recomputed each time the window insets change; see
        // applyFabInsets.
        ViewUtils.doOnApplyWindowInsets(binding.fab, this::applyFabInsets);
        binding.textInputEditText.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the "empty input" error from onParseClicked as soon as the user types
                // anything.
                binding.textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Only the search key is reported as handled; it starts no parse, which only the floating
        // button does.
        binding.textInputEditText.setOnEditorActionListener(ShortVideoTestActivity::isSearchAction);
        // The end icon of the input layout replaces the whole field with the clipboard text rather
        // than inserting it at the cursor.
        binding.textInputLayout.setEndIconOnClickListener(this::pasteFromClipboard);
        adapter = new ParseAdapter(listmap);
        // The raw map from the adapter is passed on unchanged, so showLinkDialog reads its keys
        // directly.
        adapter.setOnItemClickListener((view, position, map) -> showLinkDialog(view, (HashMap) map, position));
        binding.rv.setAdapter(adapter);
        // The floating button is the only entry point to a parse request.
        binding.fab.setOnClickListener(this::onParseClicked);
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * Every margin is 20dp, and the bottom also adds the system bottom inset. For example, at
     * density 2.75 with a 48px inset, the bottom margin is 48 + 55 = 103px. The insets are
     * returned unconsumed, so other views still receive them.
     */
    private WindowInsetsCompat applyFabInsets(View v, WindowInsetsCompat insets, ViewUtils.RelativePadding initialPadding) {
        ((CoordinatorLayout.LayoutParams) binding.fab.getLayoutParams()).setMargins((int) ViewUtils.dpToPx(context, 20), (int) ViewUtils.dpToPx(context, 20), (int) ViewUtils.dpToPx(context, 20), insets.getSystemWindowInsetBottom() + (int) ViewUtils.dpToPx(context, 20));
        return insets;
    }

    private static boolean isSearchAction(TextView view, int actionId, KeyEvent event) {
        return actionId == EditorInfo.IME_ACTION_SEARCH;
    }

    void pasteFromClipboard(View view) {
        binding.textInputEditText.setText(CommonUtils.getClipboardText(context));
    }

    /**
     * Empty input shows an error and stops there; otherwise a single-choice dialog picks the parse
     * mode.
     */
    private void onParseClicked(View view) {
        if (TextUtils.isEmpty(String.valueOf(binding.textInputEditText.getText()))) {
            binding.textInputLayout.setErrorEnabled(true);
            binding.textInputLayout.setError(stringDecrypt("", 62));
        } else {
            // Two labels, so the checked position is 0 (video) or 1 (image set); index 0 is
            // preselected by setSingleChoiceItems.
            String[] items = {stringDecrypt("", 62), stringDecrypt("", 62)};
            AlertDialog.Builder builder = new MaterialAlertDialogBuilder(context);
            AlertDialog dialog = builder.setPositiveButton(stringDecrypt("", 62), (dialog1, which) -> {
                // The listener reads the checked position when the positive button is pressed.
                // Selecting a row alone does nothing, because the item listener is null.
                int clickPosition = ((AlertDialog) dialog1).getListView().getCheckedItemPosition();
                if (clickPosition != AdapterView.INVALID_POSITION) {
                    if (clickPosition == 0) {
                        CommonUtils.showLoadingDialog(context);
                        adapter.removeDataAll();
                        // The background task only reads the input text; the request itself is
                        // built back on the UI thread.
                        Executors.newCachedThreadPool().execute(this::loadVideoLinks);
                    }
                    if (clickPosition == 1) {
                        CommonUtils.showLoadingDialog(context);
                        adapter.removeDataAll();
                        Executors.newCachedThreadPool().execute(this::loadAtlasLinks);
                    }
                }
            }).setNegativeButton(stringDecrypt("", 62), null).setSingleChoiceItems(items, 0, null).create();
            dialog.setTitle(stringDecrypt("", 62));
            dialog.show();
        }
    }

    /**
     * Runs on the worker thread started in onParseClicked. It hands the cleaned URL to
     * requestVideoParse through runOnUiThread, so the request and its views are touched from the
     * main thread.
     */
    private void loadVideoLinks() {
        String url = UrlTextOutlines.trimmedTypedUrl(String.valueOf(binding.textInputEditText.getText()));
        runOnUiThread(() -> requestVideoParse(url));
    }

    private void loadAtlasLinks() {
        String url = UrlTextOutlines.trimmedTypedUrl(String.valueOf(binding.textInputEditText.getText()));
        runOnUiThread(() -> requestAtlasParse(url));
    }

    /**
     * Builds a three-button dialog for one result; position and view are not used.
     */
    private void showLinkDialog(View view, HashMap map, int position) {
        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(context);
        // The buttons are created with null listeners and rewired in the show listener. That way a
        // click does not auto-dismiss the dialog, and each handler dismisses it itself.
        AlertDialog dialog = builder.setNeutralButton(stringDecrypt("", 62), null).setNegativeButton(stringDecrypt("", 62), null).setPositiveButton(stringDecrypt("", 62), null).create();
        // The title is a file name guessed from the link URL; the message shows the full link.
        dialog.setTitle(URLUtil.guessFileName(String.valueOf(map.get(stringDecrypt("", 62))), null, null));
        dialog.setMessage(String.valueOf(map.get(stringDecrypt("", 62))));
        // getButton returns the button views only once the dialog is shown, so the listeners are
        // attached here.
        dialog.setOnShowListener((DialogInterface dialogInterface) -> {
            Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            Button neutral = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
            positive.setOnClickListener(v -> openInBrowser(dialog, map, v));
            negative.setOnClickListener(v -> onDownloadClick(dialog, map, v));
            neutral.setOnClickListener(v -> copyLink(dialog, map, v));
        });
        dialog.show();
    }

    /**
     * Opens the link in the in-app BrowserActivity, passing it as a string extra.
     */
    private void openInBrowser(AlertDialog dialog, HashMap map, View view) {
        dialog.dismiss();
        startActivity(new Intent(context, BrowserActivity.class).putExtra(stringDecrypt("", 62), String.valueOf(map.get(stringDecrypt("", 62)))));
    }

    private void openDownloads(View view) {
        Intent intent = new Intent(context, DownActivity.class);
        startActivity(intent);
    }

    /**
     * The download only starts inside the permission callback, so a denied request creates no
     * task.
     */
    private void onDownloadClick(AlertDialog dialog, HashMap map, View view) {
        dialog.dismiss();
        StoragePaths.requestStoragePermission(this, activity -> startDownload(map, activity));
    }

    /**
     * The three checks below are independent ifs, not else-ifs. A link that matches more than one
     * marker starts more than one task, and one that matches none starts nothing.
     */
    private void startDownload(HashMap map, Activity activity) {
        // Video branch: the file path is the root, the video directory, a separator, a timestamp
        // from SimpleDateFormat and an extension. The extend field stores a value from the map.
        if (String.valueOf(map.get(stringDecrypt("", 62))).contains(stringDecrypt("", 62))) {
            Aria.download(context).load(String.valueOf(map.get(stringDecrypt("", 62))))
                    .ignoreCheckPermissions().ignoreFilePathOccupy()
                    .setExtendField(String.valueOf(map.get(stringDecrypt("", 62))))
                    .setFilePath(StoragePaths.getRootPath()
                            + StoragePaths.PathConstants.VIDEO_DIR
                            + stringDecrypt("", 62)
                            + new SimpleDateFormat(stringDecrypt("", 62)).format(new Date())
                            + stringDecrypt("", 62)).create();
        }
        // Image branch: same path scheme, under the image directory, with a fixed extend field.
        if (String.valueOf(map.get(stringDecrypt("", 62))).contains(stringDecrypt("", 62))) {
            Aria.download(context).load(String.valueOf(map.get(stringDecrypt("", 62))))
                    .ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(stringDecrypt("", 62))
                    .setFilePath(StoragePaths.getRootPath()
                            + StoragePaths.PathConstants.IMAGE_DIR
                            + stringDecrypt("", 62)
                            + new SimpleDateFormat(stringDecrypt("", 62)).format(new Date())
                            + stringDecrypt("", 62)).create();
        }
        // Audio branch: same path scheme, under the music directory.
        if (String.valueOf(map.get(stringDecrypt("", 62))).contains(stringDecrypt("", 62))) {
            Aria.download(context).load(String.valueOf(map.get(stringDecrypt("", 62))))
                    .ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(stringDecrypt("", 62))
                    .setFilePath(StoragePaths.getRootPath()
                            + StoragePaths.PathConstants.MUSIC_DIR
                            + stringDecrypt("", 62)
                            + new SimpleDateFormat(stringDecrypt("", 62)).format(new Date())
                            + stringDecrypt("", 62)).create();
        }
        // The snackbar shows whether or not any branch above created a task.
        Snackbar snackbar = Snackbar.make(binding.getRoot(), stringDecrypt("", 62), Snackbar.LENGTH_LONG);
        // Anchoring to the floating button places the snackbar above it instead of covering it.
        snackbar.setAnchorView(binding.fab);
        snackbar.setAction(stringDecrypt("", 62), this::openDownloads);
        snackbar.show();
    }

    /**
     * Copies the link to the clipboard with a plain-text label, then confirms with a toast.
     */
    private void copyLink(AlertDialog dialog, HashMap map, View view) {
        dialog.dismiss();
        ((ClipboardManager) context.getSystemService(stringDecrypt("", 62))).setPrimaryClip(ClipData.newPlainText(stringDecrypt("", 62), String.valueOf(map.get(stringDecrypt("", 62)))));
        Toast.makeText(context, stringDecrypt("", 62), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the request headers and a two-field JSON body, then posts it asynchronously; the
     * callbacks close the loading dialog from onParseClicked.
     */
    private void requestVideoParse(String URL) {
        HashMap ts = new HashMap<>();
        ts.put(stringDecrypt("", 62), stringDecrypt("", 62));
        ts.put(stringDecrypt("", 62), stringDecrypt("", 62));
        // One of the four header values is the raw user URL itself.
        ts.put(stringDecrypt("", 62), URL);
        ts.put(stringDecrypt("", 62), stringDecrypt("", 62));
        HashMap<String, Object> order = new HashMap<>();
        // The first body field is the part of the URL between two decoded markers; the second is a
        // fixed false.
        order.put(stringDecrypt("", 62), CommonUtils.substringBetween(URL, stringDecrypt("", 62), stringDecrypt("", 62)));
        order.put(stringDecrypt("", 62), false);
        try {
            HttpRequest params = new HttpRequest();
            params.headers = ts;
            Gson gson = new Gson();
            // Gson turns the map into a JSON object, for example {"a":"x","b":false}; key order
            // follows HashMap iteration.
            String json = gson.toJson(order);
            params.body = json;
            String base = stringDecrypt("", 62);
            params.url = base;
            String t = stringDecrypt("", 62);
            MediaType d = MediaType.Companion.parse(t);
            params.mediaType = d;
            // Both callbacks dismiss the loading dialog, so it does not stay on screen after
            // success or failure.
            params.build().enqueue(new ResponseConverter(1) {
                @Override
                @SuppressLint("SimpleDateFormat")
                public void onSuccess(Object o) {
                    String str = (String) o;
                    CommonUtils.dismissDialog();
                    try {
                        // A response without the expected marker is treated as a failed parse and
                        // only shows a toast.
                        if (str.contains(decrypt(""))) {
                            // The layout manager and adapter are reset here because an earlier
                            // image-set parse may have left a grid and an AtlasParseAdapter
                            // attached.
                            binding.rv.setLayoutManager(new LinearLayoutManager(context));
                            binding.rv.setAdapter(adapter);
                            Context currentContext = context;
                            Context context1 = context;
                            // Takes the section between two markers, then the text after a third
                            // marker inside it.
                            String nameSt = CommonUtils.substringBetween(CommonUtils.substringBetween(str, decrypt(""), decrypt("")), decrypt(""), "");
                            String nameEd = decrypt("");
                            // Splits that text into individual links; n links start n HEAD
                            // requests below.
                            String[] nameArray = nameSt.split(nameEd);

                            for (String name : nameArray) {
                                // Each link gets its own thread and its own callback object, so
                                // the probes run at the same time and may finish in any order.
                                new Thread(() -> HttpHelper.head(name, new ShortVideoTestCallback(ShortVideoTestActivity.this, name))).start();
                            }
                        } else {
                            Toast.makeText(context, decrypt(""), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        Toast.makeText(context, decrypt(""), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Exception e) {
                    CommonUtils.dismissDialog();
                }

                // Same scheme as stringDecrypt, with this class's own keys
                private String decrypt(String str) {
                    try {
                        int len = str.length() / 2;
                        byte[] bytes = new byte[len];
                        char[] chars = str.toCharArray();

                        for (int i = 0; i < len; i++) {
                            int idx = i * 2;
                            byte hi = (byte) ("".indexOf(chars[idx]) << 4);
                            byte lo = (byte) "".indexOf(chars[idx + 1]);
                            bytes[i] = (byte) (hi | lo);
                        }

                        // The key and the first-byte constant are fixed here instead of being
                        // derived from a parameter.
                        byte xorKey = (byte) 118;
                        byte xorChain = (byte) (0x45 ^ bytes[0]);
                        bytes[0] = xorChain;
                        for (int i = 1; i < len; i++) {
                            bytes[i] = (byte) (xorKey ^ bytes[i] ^ xorChain);
                            xorChain = bytes[i];
                        }

                        return new String(bytes, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return "";
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the same headers and body as requestVideoParse, but reads the reply as JSON and shows
     * it as a two-column image grid.
     */
    private void requestAtlasParse(String URL) {
        HashMap ts = new HashMap<>();
        ts.put(stringDecrypt("", 62), stringDecrypt("", 62));
        ts.put(stringDecrypt("", 62), stringDecrypt("", 62));
        ts.put(stringDecrypt("", 62), URL);
        ts.put(stringDecrypt("", 62), stringDecrypt("", 62));
        HashMap<String, Object> order = new HashMap<>();
        order.put(stringDecrypt("", 62), CommonUtils.substringBetween(URL, stringDecrypt("", 62), stringDecrypt("", 62)));
        order.put(stringDecrypt("", 62), false);
        try {
            HttpRequest params = new HttpRequest();
            params.headers = ts;
            Gson gson = new Gson();
            String json = gson.toJson(order);
            params.body = json;
            String base = stringDecrypt("", 62);
            params.url = base;
            String t = stringDecrypt("", 62);
            MediaType d = MediaType.Companion.parse(t);
            params.mediaType = d;
            params.build().enqueue(new ResponseConverter(1) {
                @Override
                @SuppressLint("SimpleDateFormat")
                public void onSuccess(Object o) {
                    String str = (String) o;
                    CommonUtils.dismissDialog();
                    try {
                        // The whole reply is parsed as a string-keyed map; invalid JSON throws and
                        // falls through to the toast.
                        HashMap<String, Object> json = new Gson().fromJson(str, new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        // The nested value is serialized and parsed again, turning Gson's generic
                        // nested object into a typed HashMap.
                        HashMap<String, Object> dataList = new Gson().fromJson(new Gson().toJson(json.get(decrypt(""))), new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        // The same round trip reads one list of link prefixes and one list of
                        // names.
                        ArrayList<String> urlList = new Gson().fromJson(new Gson().toJson(dataList.get(decrypt(""))), new TypeToken<ArrayList<String>>() {
                        }.getType());
                        ArrayList<String> nameList = new Gson().fromJson(new Gson().toJson(dataList.get(decrypt(""))), new TypeToken<ArrayList<String>>() {
                        }.getType());
                        // One entry per name. Only the first prefix is used, so an empty prefix
                        // list throws on get(0) and ends in the toast.
                        for (String item : nameList) {
                            HashMap<String, Object> map = new HashMap<>();
                            // For example, prefixes ["h1","h2"] and names ["a.jpg","b.jpg"] give
                            // two entries: marker + "h1a.jpg" and marker + "h1b.jpg".
                            map.put(decrypt(""), decrypt("") + urlList.get(0) + item);
                            listmap.add(map);
                        }
                        // Starting the transition before the layout change animates the switch
                        // from list to grid.
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                        // This local adapter hides the field of the same name, so getAdapter still
                        // returns the ParseAdapter.
                        BaseAdapter adapter = new AtlasParseAdapter(listmap);
                        adapter.setOnItemClickListener(new ShortVideoTestActivity$1(ShortVideoTestActivity.this));
                        // Caching one view per item keeps every grid cell bound while scrolling.
                        binding.rv.setItemViewCacheSize(listmap.size());
                        // Two spans, with orientation 1 (VERTICAL); no gap handling means items
                        // are never moved to fill gaps.
                        StaggeredGridLayoutManager LayoutManager = new StaggeredGridLayoutManager(2, 1);
                        LayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                        binding.rv.setLayoutManager(LayoutManager);
                        binding.rv.setItemAnimator(new DefaultItemAnimator());
                        binding.rv.setAdapter(adapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, decrypt(""), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    CommonUtils.dismissDialog();
                }

                // Same scheme as stringDecrypt, with this class's own keys
                private String decrypt(String str) {
                    try {
                        int len = str.length() / 2;
                        byte[] bytes = new byte[len];
                        char[] chars = str.toCharArray();

                        for (int i = 0; i < len; i++) {
                            int idx = i * 2;
                            byte hi = (byte) ("".indexOf(chars[idx]) << 4);
                            byte lo = (byte) "".indexOf(chars[idx + 1]);
                            bytes[i] = (byte) (hi | lo);
                        }

                        byte xorKey = (byte) 30;
                        byte xorChain = (byte) (0x52 ^ bytes[0]);
                        bytes[0] = xorChain;
                        for (int i = 1; i < len; i++) {
                            bytes[i] = (byte) (xorKey ^ bytes[i] ^ xorChain);
                            xorChain = bytes[i];
                        }

                        return new String(bytes, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return "";
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to the private members below, so helper classes such as ShortVideoTestCallback can
     * reach them. This one returns the ParseAdapter field, never an AtlasParseAdapter.
     */
    public static BaseAdapter getAdapter(ShortVideoTestActivity activity) {
        return activity.adapter;
    }

    /**
     * Each forwarder below passes its arguments unchanged to the matching private method.
     */
    public static void showItemOptionsDialog(ShortVideoTestActivity activity, View view, HashMap map, int position) {
        activity.showLinkDialog(view, map, position);
    }

    public static void openInBrowser(ShortVideoTestActivity activity, AlertDialog dialog, HashMap map, View view) {
        activity.openInBrowser(dialog, map, view);
    }

    public static void dismissAndProcess(ShortVideoTestActivity activity, AlertDialog dialog, HashMap map, View view) {
        activity.onDownloadClick(dialog, map, view);
    }

    public static void lambda$showMediaInfoDialog$2(ShortVideoTestActivity activity, AlertDialog dialog, HashMap map, View view) {
        activity.copyLink(dialog, map, view);
    }

    public static void downloadMedia(ShortVideoTestActivity activity, HashMap map, Activity host) {
        activity.startDownload(map, host);
    }

    public static void openDownloadActivity(ShortVideoTestActivity activity, View view) {
        activity.openDownloads(view);
    }

    public static void onBackClicked(ShortVideoTestActivity activity, View view) {
        activity.onNavigationClick(view);
    }

    public static boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return isSearchAction(view, actionId, event);
    }

    /**
     * Both parse forwarders reach only the video path, never the image-set path.
     */
    public static void startParseTask(ShortVideoTestActivity activity) {
        activity.loadVideoLinks();
    }

    public static void requestParse(ShortVideoTestActivity activity, String url) {
        activity.requestVideoParse(url);
    }

    // Decodes a hex string and undoes the chained XOR with the given key
    public static String stringDecrypt(String str, int netStringKey) {
        // Any exception during decoding is printed, and an empty string is returned instead.
        try {
            int len = str.length() / 2;
            byte[] bytes = new byte[len];
            char[] chars = str.toCharArray();

            for (int i = 0; i < len; i++) {
                int idx = i * 2;
                byte hi = (byte) ("".indexOf(chars[idx]) << 4);
                byte lo = (byte) "".indexOf(chars[idx + 1]);
                bytes[i] = (byte) (hi | lo);
            }

            // Every call in this class passes 62, so the key is 0x67 ^ 0x3E = 0x59.
            byte xorKey = (byte) (0x67 ^ netStringKey);
            byte xorChain = (byte) (0x7e ^ bytes[0]);
            bytes[0] = xorChain;
            // Each byte is XORed with the key and with the previous decoded byte. For example,
            // with key 0x59, previous byte 0x10 and input 0x20, the result is 0x59 ^ 0x20 ^ 0x10 =
            // 0x69.
            for (int i = 1; i < len; i++) {
                bytes[i] = (byte) (xorKey ^ bytes[i] ^ xorChain);
                xorChain = bytes[i];
            }

            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
