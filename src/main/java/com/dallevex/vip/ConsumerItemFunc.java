package com.dallevex.vip;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.dallevex.vip.activity.BrowserActivity;
import com.dallevex.vip.activity.SniffActivity;
import com.dallevex.vip.databinding.DialogEditBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;
import com.dallevex.vip.utils.StoragePaths;
import com.google.android.exoplayer2.LoadingHttpRequestFactory;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.regex.Matcher;

import http.HttpRequest;

/**
 * The bodies of the tool actions that are no screens (Consumer&lt;Context&gt;: ContextConsumer*,
 * SimpleContextConsumer, ToastContextConsumer, ModeContextConsumer, ItemConsumer*) and of the
 * listeners of the dialogs they open. The code's own texts, addresses and extra keys are hidden
 * and stay blank here ("").
 */
public final class ConsumerItemFunc {

    /** This app's page in the system's app settings. */
    public static void openPackageSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
    }

    public static void openSystemSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    /** The hidden site address, in the device's browser. */
    public static void openWebsiteLink(Context context) {
        viewUri(context, Uri.parse(""));
    }

    /**
     * Brand and model, maker, Android version and API level, screen size and density, one a line
     * (their labels are hidden), in a dialog that can copy them.
     */
    public static void showDeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        String info = Build.BRAND + " " + Build.MODEL + "\n" + Build.MANUFACTURER + "\n" + Build.VERSION.RELEASE
                + "\n" + Build.VERSION.SDK_INT + "\n" + metrics.widthPixels + "x" + metrics.heightPixels
                + "\n" + metrics.densityDpi;
        CommonUtils.showAlertDialog(context, "", info);
    }

    // The four input dialogs: each one's show listener wires its own confirm and cancel buttons.

    public static void showNumericInputDialog(Context context) {
        DialogEditBinding binding = DialogEditBinding.inflate(LayoutInflater.from(context));
        AlertDialog dialog = inputDialog(context, binding, InputType.TYPE_CLASS_NUMBER);
        dialog.setOnShowListener(new DialogShowListener(context, dialog, binding));
        dialog.show();
    }

    public static void showNumericInputDialogB(Context context) {
        DialogEditBinding binding = DialogEditBinding.inflate(LayoutInflater.from(context));
        AlertDialog dialog = inputDialog(context, binding, InputType.TYPE_CLASS_NUMBER);
        dialog.setOnShowListener(new DialogShowListener2(context, dialog, binding));
        dialog.show();
    }

    public static void showPlainInputDialog(Context context) {
        DialogEditBinding binding = DialogEditBinding.inflate(LayoutInflater.from(context));
        AlertDialog dialog = inputDialog(context, binding, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        dialog.setOnShowListener(new BindingShowListener(context, dialog, binding));
        dialog.show();
    }

    public static void showTextInputDialog(Context context) {
        DialogEditBinding binding = DialogEditBinding.inflate(LayoutInflater.from(context));
        AlertDialog dialog = inputDialog(context, binding, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        dialog.setOnShowListener(new MultiModeShowListener(dialog, binding, context, 0));
        dialog.show();
    }

    /** Title, message and hint are hidden; the buttons carry the platform's OK and Cancel. */
    private static AlertDialog inputDialog(Context context, DialogEditBinding binding, int inputType) {
        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setView(binding.getRoot());
        binding.textInputEditText.setInputType(inputType);
        return dialog;
    }

    // Buttons set after show() replace the default handlers, so the dialog stays open until a
    // handler dismisses it (-1 positive, -2 negative).

    public static void onQqInputDialogShow(AlertDialog dialog, DialogEditBinding binding, Context context, DialogInterface di) {
        dialog.getButton(-1).setOnClickListener(new ActionClickListener(binding, dialog, context, 0));
        dialog.getButton(-2).setOnClickListener(new ActionRouterClickListener(dialog, 0));
    }

    public static void onInputDialogShow(AlertDialog dialog, DialogEditBinding binding, Context context, DialogInterface di) {
        dialog.getButton(-1).setOnClickListener(new MultiActionClickListener(binding, dialog, context, 0));
        dialog.getButton(-2).setOnClickListener(new ClickDispatcher(dialog, 0));
    }

    public static void onTextDialogShow(AlertDialog dialog, DialogEditBinding binding, Context context, DialogInterface di) {
        dialog.getButton(-1).setOnClickListener(new DialogEditClickListener(context, dialog, binding));
        dialog.getButton(-2).setOnClickListener(new DismissClickListener(dialog, 0));
    }

    public static void onSniffDialogShow(AlertDialog dialog, DialogEditBinding binding, Context context, DialogInterface di) {
        dialog.getButton(-1).setOnClickListener(new ActionClickListener2(binding, dialog, context, 0));
        dialog.getButton(-2).setOnClickListener(new ToolClickDispatcher(dialog, 0));
    }

    /** The typed number, after the hidden link's prefix, in the app that opens it. */
    public static void onConfirmInputClick(DialogEditBinding binding, AlertDialog dialog, Context context, View view) {
        String text = typedText(binding);
        if (text != null) {
            dialog.dismiss();
            viewUri(context, Uri.parse("" + text));
        }
    }

    /** The typed text, after the hidden address's prefix, in the app's browser. */
    public static void onUrlConfirmClick(DialogEditBinding binding, AlertDialog dialog, Context context, View view) {
        String text = typedText(binding);
        if (text != null) {
            dialog.dismiss();
            context.startActivity(new Intent(context, BrowserActivity.class).putExtra("", "" + text));
        }
    }

    /** The typed address, sniffed for its web, image, video and audio resources. */
    public static void onSniffInputClick(DialogEditBinding binding, AlertDialog dialog, Context context, View view) {
        String text = typedText(binding);
        if (text != null) {
            dialog.dismiss();
            context.startActivity(new Intent(context, SniffActivity.class).putExtra("", text));
        }
    }

    /** As onSniffInputClick for a pasted text: the first web address in it is sniffed. */
    public static void onSniffConfirmClick(DialogEditBinding binding, AlertDialog dialog, Context context, View view) {
        String text = typedText(binding);
        if (text == null) {
            return;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        if (!matcher.find()) {
            binding.textInputLayout.setError("");
            binding.textInputLayout.setErrorEnabled(true);
            return;
        }
        dialog.dismiss();
        context.startActivity(new Intent(context, SniffActivity.class).putExtra("", matcher.group()));
    }

    /** The trimmed input, or null after marking the empty field with the (hidden) error. */
    private static String typedText(DialogEditBinding binding) {
        String text = String.valueOf(binding.textInputEditText.getText()).trim();
        if (text.isEmpty()) {
            binding.textInputLayout.setError("");
            binding.textInputLayout.setErrorEnabled(true);
            return null;
        }
        return text;
    }

    public static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onWallpaperCancelClick(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onCancelClick(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onSniffCancelClick(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /** The installed browsers (the apps that open web links), one to choose. */
    public static void showSelectBrowserDialog(Context context) {
        List<ResolveInfo> browsers = browsers(context);
        String[] names = new String[browsers.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(browsers.get(i).loadLabel(context.getPackageManager()));
        }
        new MaterialAlertDialogBuilder(context)
                .setSingleChoiceItems(names, -1, new DialogActionClickListener(context, 0))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Opens the chosen browser. */
    public static void onSingleChoiceClick(Context context, DialogInterface dialog, int which) {
        dialog.dismiss();
        List<ResolveInfo> browsers = browsers(context);
        if (which >= 0 && which < browsers.size()) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(browsers.get(which).activityInfo.packageName);
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }

    private static List<ResolveInfo> browsers(Context context) {
        return context.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), PackageManager.MATCH_ALL);
    }

    private static void viewUri(Context context, Uri uri) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    // Remote tools. Their addresses are hidden: with the blank address each request ends on
    // onFailure, which closes the loading dialog.

    /** The reply of the hidden address, in a dialog that can copy it. */
    public static void fetchAndShowResult(Context context) {
        fetchAndShow(context, response -> response);
    }

    /** As fetchAndShowResult for a reply in HTML: its text is shown. */
    public static void fetchAndShowHtmlText(Context context) {
        fetchAndShow(context, response -> Html.fromHtml(response).toString().trim());
    }

    private static void fetchAndShow(Context context, java.util.function.UnaryOperator<String> text) {
        HttpRequest request = LoadingHttpRequestFactory.showLoadingAndCreate(context);
        request.url = "";
        request.build().enqueue(new ResponseConverter(1) {
            @Override
            public void onSuccess(Object response) {
                CommonUtils.dismissDialog();
                CommonUtils.showAlertDialog(context, "", text.apply((String) response));
            }
        });
    }

    /** Saves the image the hidden address names in the app's image folder. */
    public static void fetchAndStoreSetting(Context context) {
        fetchImage(context, "", -1);
    }

    public static void fetchAndStoreSettingB(Context context) {
        fetchImage(context, "", -1);
    }

    /** Sets the image the hidden address names as the home screen's wallpaper. */
    public static void fetchWallpaperSetting(Context context) {
        fetchImage(context, "", WallpaperManager.FLAG_SYSTEM);
    }

    /** As fetchWallpaperSetting, for the lock screen. */
    public static void fetchWallpaperSettingB(Context context) {
        fetchImage(context, "", WallpaperManager.FLAG_LOCK);
    }

    /**
     * The reply is the image's address; the image is loaded on the request's worker thread, then
     * saved (which -1) or set as wallpaper (which is a WallpaperManager flag). The toast that
     * follows, or the failure, closes the loading dialog.
     */
    private static void fetchImage(Context context, String address, int which) {
        HttpRequest request = LoadingHttpRequestFactory.showLoadingAndCreate(context);
        request.url = address;
        request.build().enqueue(new ResponseConverter(0) {
            @Override
            public void onSuccess(Object response) {
                try {
                    Bitmap bitmap = Glide.with(context).asBitmap().load(((String) response).trim()).submit().get();
                    if (which == -1) {
                        String dir = StoragePaths.getRootPath() + StoragePaths.PathConstants.IMAGE_DIR;
                        StoragePaths.createDirectory(dir);
                        String path = dir + System.currentTimeMillis() + ".png";
                        try (OutputStream out = new FileOutputStream(path)) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        }
                        MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScanListener(context, 0, path));
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= 24) {
                        WallpaperManager.getInstance(context).setBitmap(bitmap, null, true, which);
                    } else {
                        WallpaperManager.getInstance(context).setBitmap(bitmap);
                    }
                    new Handler(Looper.getMainLooper()).post(new ActionRunnable(context, "", 0));
                } catch (Exception e) {
                    onFailure(e);
                }
            }
        });
    }

    /** The scanner calls back on its own thread: the toast naming the saved file goes to the main one. */
    public static void onMediaScanDone(Context context, String filePath, String scannedPath, Uri uri) {
        new Handler(Looper.getMainLooper()).post(new ActionRunnable(context, "" + filePath, 0));
    }

    public static void showInfoToast(Context context, String text) {
        CommonUtils.dismissDialog();
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
