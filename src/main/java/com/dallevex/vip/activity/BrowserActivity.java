/*
 * Shows a web page in an AgentWeb-backed WebView on a themed screen, loading the address from one
 * of two intent extras and turning page downloads into Aria download tasks. initActivity stores an
 * intent flag in appActivity. That flag later decides whether page titles are replaced by a fixed
 * text and whether downloads start without asking. Each download goes through onDownloadStart,
 * which picks a file name and then either calls downLoadFile directly or shows a confirmation
 * dialog. downLoadFile requests storage permission before startDownload queues the task and opens
 * DownActivity. Public static helpers forward to private members so separate listener classes can
 * reach them.
 */
package com.dallevex.vip.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.arialyy.aria.core.Aria;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.dallevex.vip.ClickDispatcher;
import com.dallevex.vip.adapter.SwitchListAdapter;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ActivityBrowserBinding;
import com.dallevex.vip.service.db.ThemeHelper;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.RoundedWarningDialog;
import com.dallevex.vip.utils.StoragePaths;
import com.dallevex.vip.utils.StringUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;

public class BrowserActivity extends BaseActivity<ActivityBrowserBinding> {

    /**
     * These keys and all other fixed texts in the class come from stringDecrypt, run once when the
     * class initialises.
     */
    public static final String APP_ACTIVITY = stringDecrypt("", 76);
    public static final String IMAGE = stringDecrypt("", 76);
    public static final String PATH_NAME = stringDecrypt("", 76);
    public static final String WANG_ZHI = stringDecrypt("", 76);
    public static final String URL = stringDecrypt("", 76);

    public AgentWeb mAgentWeb;
    /**
     * Set only in initActivity. It is read through isAppActivity by the title callback and by
     * onDownloadStart.
     */
    private boolean appActivity = false;

    @Override
    public String getPageName() {
        return stringDecrypt("", 76);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // The commons-lang equals is null-safe, so a missing extra leaves the flag false, because
        // stringDecrypt never returns null.
        appActivity = org.apache.commons.lang3.StringUtils.equals(stringDecrypt("", 76), getIntent().getStringExtra(stringDecrypt("", 76)));
        ImmersionBar.with(this)
                .transparentBar()
                .titleBarMarginTop(binding.appBarLayout)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();
        binding.activityMain.setBackground(ThemeHelper.createGradientBackground(context));

        // Back navigation is handled by ActivityClickRouter, selected by the action code 2.
        binding.back.setOnClickListener(new ActivityClickRouter(this, 2));

        CommonUtils.setCardCorners(context, binding.cardTwo, 24, 24, 24, 24);

        String url = getIntent().getStringExtra(stringDecrypt("", 76));
        String uri = getIntent().getStringExtra(stringDecrypt("", 76));

        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(binding.scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)) //传入AgentWeb的父控件。
                .useDefaultIndicator(getResources().getColor(2131034199))//设置进度条颜色
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(url == null ? uri : url);

        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        // The zoom setup depends only on the second extra being present, even when the first extra
        // was the one loaded. Initial scale 1, together with a wide viewport and overview mode,
        // makes the WebView zoom out until the page width fits the screen.
        if (uri != null) {
            mAgentWeb.getWebCreator().getWebView().getSettings().setBuiltInZoomControls(true);
            mAgentWeb.getWebCreator().getWebView().getSettings().setDisplayZoomControls(false);
            mAgentWeb.getWebCreator().getWebView().getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
            mAgentWeb.getWebCreator().getWebView().getSettings().setLoadWithOverviewMode(true);
            mAgentWeb.getWebCreator().getWebView().setInitialScale(1);
        }

        // Every download the page triggers is routed to onDownloadStart, which takes over the
        // WebView's own download handling.
        mAgentWeb.getWebCreator().getWebView().setDownloadListener((url1, userAgent, contentDisposition, mimetype, contentLength) -> {
            onDownloadStart(url1, userAgent, contentDisposition, mimetype, contentLength);
        });

        // Builds one row per switch key, each a map holding the key and an empty value under two
        // fixed map keys. MovieItemListener also receives the key array so it can match clicked
        // rows.
        String[] switchKeys = new String[]{stringDecrypt("", 76), stringDecrypt("", 76), stringDecrypt("", 76)};
        String[] switchValues = new String[]{"", "", ""};
        ArrayList<HashMap<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < switchKeys.length; i++) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put(stringDecrypt("", 76), switchKeys[i]);
            hashMap.put(stringDecrypt("", 76), switchValues[i]);
            data.add(hashMap);
        }
        BaseAdapter adapter = new SwitchListAdapter(data);
        adapter.setOnItemClickListener(new MovieItemListener(this, switchKeys));
        binding.switchRv.setAdapter(adapter);

        binding.switchLayout.setOnClickListener(v -> onHideSwitchClick(this, v));
        binding.iconCard.setOnClickListener(new ClickDispatcher(this, 1));
        initData();
    }

    private void initData() {
    }

    /**
     * The download starts only inside the permission callback, so nothing is queued until
     * StoragePaths reports back with the activity.
     */
    private void downLoadFile(String url, String fileName) {
        StoragePaths.requestStoragePermission(this, activity -> {
            startDownload(url, fileName, activity);
        });
    }

    private void startDownload(String url1, String fileName, Activity activity) {
        // Permission checks are skipped because downLoadFile already requested permission. The
        // target path is the storage root, the download directory, a fixed segment and the file
        // name joined directly, so the pieces must carry their own separators. The extend field
        // stores an intent extra with the task.
        Aria.download(context)
                .load(url1)
                .ignoreCheckPermissions()
                .ignoreFilePathOccupy()
                .setExtendField(getIntent().getStringExtra(stringDecrypt("", 76)))
                .setFilePath(
                        StoragePaths.getRootPath() + 
                                StoragePaths.PathConstants.DOWNLOAD_DIR + 
                                stringDecrypt("", 76) + 
                                fileName
                )
                .create();
        // The downloads screen opens as soon as the task is created, without waiting for the
        // transfer.
        startActivity(new Intent(context, DownActivity.class));
    }

    private void backClicked(View v) { onBackPressed(); }
    /**
     * The dialog is dismissed before the permission request, so it never sits over the permission
     * prompt.
     */
    private void confirmDownload(String url, String fileName, androidx.appcompat.app.AlertDialog dialog) {
        dialog.dismiss();
        downLoadFile(url, fileName);
    }
    private void openUri(String url4, androidx.appcompat.app.AlertDialog dialog) {
        dialog.dismiss();
        // Failures from parsing or starting the intent, such as no app handling it, are printed
        // and swallowed, so the browser stays open.
        try {
            Uri u = Uri.parse(url4);
            Intent intent3 = new Intent();
            intent3.setAction(stringDecrypt("", 76));
            intent3.setData(u);
            startActivity(intent3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void copyUrl(String word, androidx.appcompat.app.AlertDialog dialog) {
        dialog.dismiss();
        // The system service name and the clip label are fixed texts. A toast confirms the copy.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(stringDecrypt("", 76));
        cmb.setPrimaryClip(ClipData.newPlainText(stringDecrypt("", 76), word));
        Toast.makeText(context, stringDecrypt("", 76), Toast.LENGTH_SHORT).show();
    }
    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // A non-empty intent extra overrides the guessed name entirely. Otherwise the name guessed
        // from URL, Content-Disposition and MIME type is URL-decoded and cut to its last path
        // segment. For example, a guessed "dir%2Fa.apk" decodes to "dir/a.apk" and becomes
        // "a.apk". If decoding throws, or the segment is empty, "." or "..", the undecoded guess
        // is kept. A name ending in an encoded slash is one such case.
        String extension = getIntent().getStringExtra(stringDecrypt("", 76));
        String fileName;
        if (!StringUtils.isNotEmpty(extension)) {
            String guessedName = URLUtil.guessFileName(url, contentDisposition, mimetype);
            try {
                fileName = lastPathSegment(URLDecoder.decode(guessedName));
            } catch (IllegalArgumentException e) {
                fileName = guessedName;
            }
            if (fileName.isEmpty() || fileName.equals(".") || fileName.equals("..")) {
                fileName = guessedName;
            }
        } else {
            fileName = extension;
        }

        // Inside the app no confirmation is shown and the download starts right away.
        if (isAppActivity(this)) {
            downLoadFile(url, fileName);
            return;
        }

        RoundedWarningDialog themedDialog = new RoundedWarningDialog(this);
        String customTitle = stringDecrypt("", 76);
        TextView titleView = themedDialog.binding.alertTitle;
        // The title view is null-checked before it gets the fixed title text.
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(customTitle);
        }
        // The lambda needs an effectively final copy, because fileName is assigned in several
        // branches.
        String finalFileName = fileName;
        themedDialog.setPositiveButton(null, (Consumer<AlertDialog>) (dialog) -> { confirmDownload(url, finalFileName, dialog); });

        // The positive button downloads, the neutral button copies the URL, and
        // DialogAcceptConsumer handles the negative button with action code 0.
        themedDialog.setNegativeButton(null, new DialogAcceptConsumer(this, url, 0));
        themedDialog.setNeutralButton(null, (Consumer<AlertDialog>) (dialog) -> { copyUrl(url, dialog); });

        themedDialog.populateRows();
        Dialog dlg = themedDialog.dialog;
        dlg.show();
        // From API 30 the dialog width is set to 80% of the window after show(). For example, 1080
        // px bounds give 1080 * 8 / 10 = 864 px. Older versions keep the dialog's default width.
        if (Build.VERSION.SDK_INT >= 30) {
            Rect bounds = getWindowManager().getCurrentWindowMetrics().getBounds();
            dlg.getWindow().setLayout(bounds.width() * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Takes the text after the later of the last '/' and the last '\\'. For "a/b\\c.txt" the cut
     * is index 3, giving "c.txt". With no separator the cut is -1 and the whole name is returned.
     */
    private static String lastPathSegment(String name) {
        int cut = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return cut >= 0 ? name.substring(cut + 1) : name;
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

    };

    /**
     * Sets both the WebView title and the toolbar text, so the two always show the same string.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view1, String title) {
            String title1 = title;

            // Opened from within the app: show a fixed title instead of the page's
            if (isAppActivity(BrowserActivity.this)) {
                // Rebuilds a fixed 12-byte title from character pairs. The first byte is XORed
                // with 0x51 and each later byte with the previous result byte and key 45. Any
                // failure is printed and leaves an empty title.
                try {
                    char[] chars = "".toCharArray();
                    byte[] bytes = new byte[12];
                    for (int i = 0; i < bytes.length; i++) {
                        int i2 = i * 2;
                        bytes[i] = (byte) (("".indexOf(chars[i2]) << 4) | "".indexOf(chars[i2 + 1]));
                    }
                    byte key = (byte) 45;
                    bytes[0] = (byte) (bytes[0] ^ 0x51);
                    for (int i = 1; i < bytes.length; i++) {
                        bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ key);
                    }
                    title1 = new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    title1 = "";
                }
            }

            super.onReceivedTitle(view1, title1);
            binding.title.setText(title1);
        }
    };
    /**
     * Closes the switch panel with the same animation as hideSwitchPanel, whatever row was
     * clicked.
     */
    private void handleSwitchItemClick(String[] arr23, View view, HashMap hashMap24, int i) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        CoordinatorLayout root = binding.getRoot();
        CommonUtils.animateContainerTransform(root, binding.switchCard, binding.iconCard);
        arr23[0].equals(hashMap24.get(stringDecrypt("", 76)));
        arr23[1].equals(hashMap24.get(stringDecrypt("", 76)));
    }

    /**
     * Each pair of characters forms one byte from two nibble lookups. The first byte is XORed with
     * 0x32, and each later byte with the previous result byte and key2. With the key 76 used
     * throughout, key2 is 0x4C ^ 0x5A = 0x16. An odd trailing character is ignored. On any
     * exception the trace is printed and an empty string is returned.
     */
    public static String stringDecrypt(String str, int key) {
        try {
            int length = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int i2 = i * 2;
                bytes[i] = (byte) (("".indexOf(chars[i2]) << 4) | "".indexOf(chars[i2 + 1]));
            }
            byte key2 = (byte) (key ^ 0x5a);
            bytes[0] = (byte) (bytes[0] ^ 0x32);
            for (int i = 1; i < bytes.length; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ key2);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void onSwitchItemClick(BrowserActivity instance, String[] arr23, View view, HashMap hashMap24, int i) {
        instance.handleSwitchItemClick(arr23, view, hashMap24, i);
    }

    public static void onBackClick(BrowserActivity instance, View v) {
        instance.backClicked(v);
    }

    public static void onHideSwitchClick(BrowserActivity instance, View view) {
        instance.hideSwitchPanel(view);
    }

    public static void onShowSwitchClick(BrowserActivity instance, View view) {
        instance.showSwitchPanel(view);
    }

    /**
     * Gives callbacks and outside classes read access to the flag that initActivity set.
     */
    public static boolean isAppActivity(BrowserActivity instance) {
        return instance.appActivity;
    }

    public static void openUriFromDialog(BrowserActivity instance, String url4, androidx.appcompat.app.AlertDialog dialog) {
        instance.openUri(url4, dialog);
    }

    /**
     * Hiding animates from the switch card back to the icon card.
     */
    private void hideSwitchPanel(View v) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        CoordinatorLayout root = binding.getRoot();
        CommonUtils.animateContainerTransform(root, binding.switchCard, binding.iconCard);
    }

    /**
     * Showing runs the reverse transform, from the icon card to the switch card, and makes the
     * overlay visible.
     */
    private void showSwitchPanel(View v) {
        binding.switchLayout.setVisibility(View.VISIBLE);
        CoordinatorLayout root = binding.getRoot();
        CommonUtils.animateContainerTransform(root, binding.iconCard, binding.switchCard);
    }
}
