/*
 * Hosts an in-app web page for searching pictures, with a toolbar that tracks the page title and
 * URL, and a floating button that picks a local file, uploads it and loads a result URL built from
 * the server's reply. Long-pressing an image, or starting a download, opens a dialog that can copy
 * the URL or queue a download once storage permission is granted. Every user-visible string and
 * URL comes from stringDecrypt. The AgentWeb instance is created in initActivity, and the back
 * handler, the web callbacks and the upload callback all use it, so they depend on that setup
 * having run.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowInsetsCompat;

import com.arialyy.aria.core.Aria;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.snackbar.Snackbar;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivitySearchPictureBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;
import com.dallevex.vip.utils.StoragePaths;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import http.ControlTitleView;

@Inverse("")
public class SearchPictureActivity extends BaseActivity<ActivitySearchPictureBinding> {

    /**
     * Created once in initActivity. onBackPressed, mWebChromeClient and uploadFile's success
     * callback dereference it without a null check.
     */
    private AgentWeb mAgentWeb;

    // Decodes an obfuscated string at runtime.
    public static String stringDecrypt(String encrypted, int key) {
        // Each pair of characters becomes one byte: the first character's position in the alphabet
        // string gives the high nibble and the second gives the low nibble. The bytes are then
        // chained with XOR. The first byte is XORed with 0x37, and each later byte is XORed with
        // the previous decoded byte and with mask. For key 121 the mask is 0x79 ^ 0x36 = 0x4F.
        try {
            // Integer division drops a trailing odd character. Input shorter than two characters
            // leaves the array empty, so bytes[0] throws and the catch returns an empty string.
            int length = encrypted.length() / 2;
            char[] chars = encrypted.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int index = i * 2;
                int high = "".indexOf(chars[index]) << 4;
                bytes[i] = (byte) ("".indexOf(chars[index + 1]) | high);
            }
            byte mask = (byte) (key ^ 0x36);
            byte last = (byte) (bytes[0] ^ 0x37);
            bytes[0] = last;
            for (int i = 1; i < length; i++) {
                last = (byte) (last ^ bytes[i] ^ mask);
                bytes[i] = last;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public String getPageName() {
        return stringDecrypt("", 121);
    }

    @SuppressLint({"ResourceAsColor", "RestrictedApi"})
    @SuppressWarnings("deprecation")
    @Override
    public void initActivity(Bundle savedInstanceState) {
        // 33 = UI_MODE_TYPE_NORMAL | UI_MODE_NIGHT_YES
        ImmersionBar.with(this)
                .transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();
        binding.toolbar.setTitle(stringDecrypt("", 121));
        binding.toolbar.setSubtitle(stringDecrypt("", 121));
        setSupportActionBar(binding.toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The toolbar's up arrow closes the activity directly, without stepping back through web
        // history the way onBackPressed does.
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        CommonUtils.setInsetsPadding(binding.linear, 0);
        ViewUtils.doOnApplyWindowInsets(binding.fab, new com.google.android.exoplayer2.ClickRefreshInsetsRouter(this, 0));
        // The web view fills binding.linear (-1 is MATCH_PARENT for both sides). Its progress
        // indicator takes a theme color with a fallback resource, and the two clients declared
        // below are attached.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(binding.linear, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(MaterialColors.getColor(context, 2130903372, 2131035448))
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(null);
        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A download started by the page does not go to the browser. It opens a dialog showing the
        // URL and leaves the button wiring to the show listener.
        mAgentWeb.getWebCreator().getWebView().setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            AlertDialog dialog = new MaterialAlertDialogBuilder(context).setPositiveButton(stringDecrypt("", 121), null).setNegativeButton(stringDecrypt("", 121), null).create();
            dialog.setTitle(stringDecrypt("", 121));
            dialog.setMessage(url);
            dialog.setOnShowListener(new EditDialogShowListener(this, dialog, url, 1));
            dialog.show();
        });
        mAgentWeb.getWebCreator().getWebView().setOnLongClickListener(v -> {
            WebView.HitTestResult result = mAgentWeb.getWebCreator().getWebView().getHitTestResult();
            // Only image hits, plain or inside a link, are handled. Returning false for anything
            // else lets the web view's default long-press behavior run.
            if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                String imgUrl = result.getExtra();
                AlertDialog dialog = new MaterialAlertDialogBuilder(context).setNegativeButton(stringDecrypt("", 121), null).setPositiveButton(stringDecrypt("", 121), null).create();
                dialog.setTitle(stringDecrypt("", 121));
                dialog.setMessage(imgUrl);
                dialog.setOnShowListener(dialogInterface -> {
                    Button button1 = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    Button button2 = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                    button1.setOnClickListener(view -> {
                        // The dialog is dismissed before asking for permission, so the permission
                        // prompt is not drawn over it.
                        dialog.dismiss();
                        StoragePaths.requestStoragePermission(this, new WallpaperDownloadConsumer(this, imgUrl, 0));
                    });
                    button2.setOnClickListener(new SearchDialogClickListener(this, dialog, imgUrl, 2));
                });
                dialog.show();
                return true;
            }
            return false;
        });
        // registerForActivityResult must be called before the activity reaches STARTED, so the
        // launcher has to be created during setup rather than inside the click handler. The picked
        // Uri goes to uploadFile.
        ActivityResultLauncher<String> launcher = registerForActivityResult(new ActivityResultContracts.GetContent(), this::uploadFile);
        binding.fab.setOnClickListener(new PictureNineLaunchClickListener(launcher, 1));
    }

    private void uploadFile(Uri uri) {
        // A null Uri means the picker was cancelled, and nothing happens.
        if (uri != null) {
            // The loading dialog is shown here and dismissed in both onSuccess and onFailure, so
            // every finished request clears it.
            CommonUtils.showLoadingDialog(context);
            ControlTitleView request = new ControlTitleView();
            request.url = stringDecrypt("", 121);
            String key = stringDecrypt("", 121);
            // The Uri is resolved to a file path twice: once for the part's file name and once for
            // the File itself.
            String name = new File(StoragePaths.getPathFromUri(context, uri)).getName();
            File file = new File(StoragePaths.getPathFromUri(context, uri));
            ArrayList files = request.parts;
            ControlTitleView.FilePart part = new ControlTitleView.FilePart();
            part.key = key;
            part.fileName = name;
            part.file = file;
            files.add(part);
            request.build()
                    .enqueue(new ResponseConverter(1) {
                        @Override
                        public void onSuccess(Object result) {
                            String imageKey = (String) result;
                            CommonUtils.dismissDialog();
                            WebView webView = mAgentWeb.getWebCreator().getWebView();
                            StringBuilder builder = new StringBuilder();
                            String prefix;
                            // Decodes an obfuscated string at runtime.
                            try {
                                // Same byte decoding as stringDecrypt, inlined with a fixed length
                                // of 78 bytes, a mask of 32 and a first-byte XOR of 0x22. On
                                // failure the prefix falls back to an empty string, and only the
                                // key is loaded.
                                char[] chars = "".toCharArray();
                                byte[] bytes = new byte[78];
                                for (int i = 0; i < 78; i++) {
                                    int index = i * 2;
                                    int high = "".indexOf(chars[index]) << 4;
                                    bytes[i] = (byte) ("".indexOf(chars[index + 1]) | high);
                                }
                                byte mask = (byte) 32;
                                byte last = (byte) (bytes[0] ^ 0x22);
                                bytes[0] = last;
                                for (int i = 1; i < 78; i++) {
                                    last = (byte) (last ^ bytes[i] ^ mask);
                                    bytes[i] = last;
                                }
                                prefix = new String(bytes, "");
                            } catch (Exception e) {
                                e.printStackTrace();
                                prefix = "";
                            }
                            webView.loadUrl(builder.append(prefix).append(imageKey).toString());
                        }

                        @Override
                        public void onFailure(Exception ex) {
                            CommonUtils.dismissDialog();
                        }
                    });
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // back() steps back through the web history when it can. Only when it returns false does
        // the activity finish, with its exit transition. The superclass is not called, which is
        // why MissingSuperCall is suppressed.
        if (!mAgentWeb.back()) {
            supportFinishAfterTransition();
        }
    }

    private final WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            binding.toolbar.setTitle(title);
            binding.toolbar.setSubtitle(mAgentWeb.getWebCreator().getWebView().getUrl());
        }
    };

    private final WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onLoadResource(WebView view, String url) {

        }
    };

    /**
     * Sets 20dp margins on the left, top and right of the floating button, and 20dp plus the
     * bottom system inset at the bottom, so it stays above the navigation bar. For example, at
     * density 2.0 with a 96px bottom inset, the bottom margin is 40 + 96 = 136px. The insets are
     * returned unconsumed.
     */
    public static WindowInsetsCompat applyWindowInsets(SearchPictureActivity activity, View view, WindowInsetsCompat windowInsetsCompat, ViewUtils.RelativePadding relativePadding) {
        Context context = activity.context;
        CoordinatorLayout.LayoutParams fabParams = (CoordinatorLayout.LayoutParams) activity.binding.fab.getLayoutParams();
        fabParams.setMargins((int) ViewUtils.dpToPx(context, 20), (int) ViewUtils.dpToPx(context, 20), (int) ViewUtils.dpToPx(context, 20), windowInsetsCompat.getSystemWindowInsetBottom() + (int) ViewUtils.dpToPx(context, 20));
        return windowInsetsCompat;
    }

    /**
     * Starts the GetContent picker with the decoded MIME filter. The view argument is unused.
     */
    public static void launchFilePicker(ActivityResultLauncher launcher, View view) {
        launcher.launch(stringDecrypt("", 121));
    }

    /**
     * Wires the download dialog's buttons after it is shown: the negative button copies the URL
     * through DialogClickListener.
     */
    public static void setupDialogButtons(SearchPictureActivity activity, AlertDialog dialog, String url, DialogInterface dialogInterface) {
        Button button1 = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button button2 = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        button1.setOnClickListener(new SearchPictureClickListener(0));
        button2.setOnClickListener(new DialogClickListener(activity, dialog, url));
    }

    public static void doNothing(View view) {
    }

    /**
     * Dismisses the dialog, puts the URL on the clipboard as labelled plain text, and confirms
     * with a short toast.
     */
    public static void onDialogClick(SearchPictureActivity activity, AlertDialog dialog, String url, View view) {
        dialog.dismiss();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(stringDecrypt("", 121));
        clipboard.setPrimaryClip(ClipData.newPlainText(stringDecrypt("", 121), url));
        Toast.makeText(activity.context, stringDecrypt("", 121), Toast.LENGTH_SHORT).show();
    }

    /**
     * Same steps as onDialogClick for an image URL, except the clipboard service is looked up
     * through activity.context.
     */
    public static void copyToClipboard(SearchPictureActivity activity, AlertDialog dialog, String imgUrl, View view) {
        dialog.dismiss();
        ClipboardManager clipboard = (ClipboardManager) activity.context.getSystemService(stringDecrypt("", 121));
        clipboard.setPrimaryClip(ClipData.newPlainText(stringDecrypt("", 121), imgUrl));
        Toast.makeText(activity.context, stringDecrypt("", 121), Toast.LENGTH_SHORT).show();
    }

    public static void applyToActivity(SearchPictureActivity searchActivity, String imgUrl, Activity activity) {
        // Queues the image with Aria and skips Aria's own permission check, because the caller
        // asked for storage permission first. It also skips the occupied-path check. The target
        // name joins the root path, the download directory and a timestamp between decoded pieces,
        // so two saves that format to the same timestamp share one path. The URL is stored as the
        // task's extend field.
        Aria.download(searchActivity.context).load(imgUrl).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(imgUrl)
                .setFilePath(StoragePaths.getRootPath()
                        + StoragePaths.PathConstants.DOWNLOAD_DIR
                        + stringDecrypt("", 121)
                        + new SimpleDateFormat(stringDecrypt("", 121)).format(new Date())
                        + stringDecrypt("", 121)).create();
        Snackbar snackbar = Snackbar.make(searchActivity.binding.getRoot(), stringDecrypt("", 121), Snackbar.LENGTH_LONG);
        // Anchoring to the floating button makes the snackbar appear above it instead of covering
        // it.
        snackbar.setAnchorView(searchActivity.binding.fab);
        snackbar.setAction(stringDecrypt("", 121), new AppListClickListener(searchActivity, 8));
        snackbar.show();
    }

    public static void openDownActivity(SearchPictureActivity activity, View view) {
        // Opens DownActivity, reached from the snackbar action once a download has been queued.
        activity.startActivity(new Intent(activity.context, DownActivity.class));
    }
}
