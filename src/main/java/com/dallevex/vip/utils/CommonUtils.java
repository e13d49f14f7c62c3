/*
 * Static helpers shared across the app: byte-size and duration formatting, one shared loading
 * dialog, alert and share dialogs, clipboard and keyboard access, video frame extraction, view
 * styling and transitions, and small string helpers. Service names, units, colors, URLs and labels
 * are kept as hex and turned into text at run time by decryptString, which most other methods
 * call. showLoadingDialog stores its dialog in the static field dialog and dismissDialog closes
 * whatever is stored there, so the two calls pair up. loadRemoteData also shows a loading state
 * through its request factory before it queues the request.
 */
package com.dallevex.vip.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.transition.TransitionManager;

import com.google.android.exoplayer2.LoadingHttpRequestFactory;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.transition.MaterialContainerTransform;
import com.dallevex.vip.activity.DialogShowListener2;

import http.HttpRequest;

import java.io.IOException;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class CommonUtils {
    /**
     * Each showLoadingDialog call replaces this reference, so dismissDialog only closes the most
     * recently created loading dialog.
     */
    public static AlertDialog dialog;
    /**
     * Decoded once when the class is loaded; if decoding fails, decryptString yields "" instead of
     * throwing.
     */
    public static final String encodedText = decryptString("011c33210f270a7f7f23233e3a27332d390915253927090a250f09230d270a7f7f3c14525e2218615a232a30243e1811373e2e36243c181926434e534609303a3a24233c3b230506306b0b4d38223c3a0a507431142701777f0e760753391928250f0939123662473b23050608291a62532b057b7a35400a5756783a141d4c462a0e62035451653f2521233814316a09690e6e510b2b0a293230203a3a242338140c3c3e0e0c3f382626252119415f061905243a0227210604090b07011e362806333f081b04120a0f376c00");

    public static String formatSize(long size) {
        NumberFormat decimalFormat = new DecimalFormat(decryptString("470d1e00"));
        String emptyStr = decryptString("5472");
        String B = decryptString("26");
        String KB = decryptString("2f09");
        String MB = decryptString("290f");
        String GB = decryptString("2305");
        // Thresholds are binary: 1024 bytes per KB, 1048576 per MB and 1073741824 per GB. For
        // example, 1536 is under 1048576, so it is divided by 1024.0 to give 1.5, formatted, and
        // given the KB suffix. Zero gets its own string, negative sizes fall into the byte branch,
        // and anything from 1024 GB up still uses GB.
        return size == 0 ? emptyStr : size < 1024 ? decimalFormat.format((double) size) + B : size < 1048576 ? decimalFormat.format(size / 1024.0) + KB : size < 1073741824 ? decimalFormat.format(size / 1048576.0) + MB : decimalFormat.format(size / 1073741824.0) + GB;
    }

    public static void showLoadingDialog(Context context) {
        // Hiding the keyboard is best effort: context may not be an Activity and getCurrentFocus
        // may be null. Either failure is caught and printed, so the dialog is still shown.
        try {
            ((InputMethodManager) context.getSystemService(decryptString("0d071e05012b3208111c070b")))
                    .hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog = new MaterialAlertDialogBuilder(context).create();
        View view = android.view.View.inflate(context, 2131427512, null);
        dialog.setView(view);
        // The dialog is shown before its window background and attributes are changed.
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.parseColor(decryptString("471300000000000000"))));
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Width and height both come from the screen width, giving a square of three fifths of it;
        // integer division runs first, so 1080 px gives 1080 / 5 * 3 = 648.
        lp.width = context.getResources().getDisplayMetrics().widthPixels / 5 * 3;
        lp.height = context.getResources().getDisplayMetrics().widthPixels / 5 * 3;
        lp.dimAmount = 0.6f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setWindowAnimations(2131886395);
    }

    /**
     * Does nothing when no loading dialog has been created yet.
     */
    public static void dismissDialog() {
        AppCompatDialog current = dialog;
        if (current != null)
            current.dismiss();
    }

    public static String formatDuration(long milliseconds) {
        long totalSeconds = Math.round(milliseconds / 1000.0);
        long minutes = totalSeconds / 60L;
        // Seconds are rounded before the minute is taken, so 59,600 ms gives 1 minute and 0 seconds.
        long seconds = totalSeconds % 60L;
        // Each part gets a decoded prefix when it is below 10, and a decoded separator goes
        // between minutes and seconds. Minutes of 100 or more are kept in full.
        String minutesStr = (minutes < 10 ? decryptString("54") : "") + minutes + decryptString("5e");
        return (seconds < 10 ? minutesStr + decryptString("54") : minutesStr) + seconds;
    }

    /**
     * Returns the frame that getFrameAtTime picks with no time given. If the source cannot be set
     * or read, the RuntimeException is printed and null is returned. The finally block releases
     * the retriever on every path.
     */
    public static Bitmap extractVideoFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path, new HashMap<String, String>());
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void loadRemoteData(Context context, String url, ConstraintLayout layout, Activity activity) {
        // The factory shows a loading state and returns the request. The URL is a decoded base
        // with the caller's url appended, and ResultDialogHandler receives the queued result.
        HttpRequest request = LoadingHttpRequestFactory.showLoadingAndCreate(context);
        request.url = decryptString("0c1c00044a15004243451e0218414d0d41410b121f5d1a5c1a07090b09165c5c1c01090e0708090e0f0a081e115c5218061a0a2a2d59") + url;
        request.build().enqueue(new ResultDialogHandler(context, activity, layout));
    }

    public static String getClipboardText(Context context) {
        // A missing service, no primary clip, or a clip with no items all fall through to "".
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(decryptString("070f0519120d0e1316"));
        // getText can be null for a non-text item, which gives "".
        if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
            CharSequence text = clipboard.getPrimaryClip().getItemAt(0).getText();
            return text == null ? "" : text.toString();
        }
        return "";
    }

    public static String saveBitmapToFile(Activity activity, Bitmap bitmap, String fileName, String format) {
        AtomicReference<String> ref = new AtomicReference<>();
        BitmapSaver bitmapSaver = new BitmapSaver(bitmap, fileName, format, ref);
        StoragePaths.requestStoragePermission(activity, bitmapSaver);
        // Returns whatever BitmapSaver has put into ref by the time requestStoragePermission
        // returns; if the saver has not set it yet, this is null.
        return ref.get();
    }

    /**
     * Collects the names of interfaces that are up and returns true when either of two decoded
     * names is among them. Any exception while listing is swallowed, and the names gathered so far
     * are still checked.
     */
    public static boolean isVpnConnected() {
        ArrayList<String> networks = new ArrayList<>();
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp())
                    networks.add(networkInterface.getName());
            }
        } catch (Exception ignored) {
        }
        return networks.contains(decryptString("10011b5e")) || networks.contains(decryptString("14000040"));
    }

    @SuppressLint("RestrictedApi")
    public static void setInsetsPadding(View view, int paddingBottom) {
        // InsetPaddingListener is attached through Material's restricted ViewUtils API, which is
        // why the lint check is suppressed.
        ViewUtils.doOnApplyWindowInsets(view, new InsetPaddingListener(view, paddingBottom));
    }

    public static void showAlertDialog(Context context, String title, String message) {
        // Both buttons have null listeners, so they just close the dialog; DialogShowListener2
        // receives the dialog, context, message and the value 2 when the dialog is shown.
        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setPositiveButton(decryptString("814129686d3e"), null)
                .setNegativeButton(decryptString("816a1970503e"), null)
                .create();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setOnShowListener(new DialogShowListener2(dialog, context, message, 2));
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is set after show and becomes nine tenths of the screen width with integer
        // division first, e.g. 1080 / 10 * 9 = 972.
        lp.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setWindowAnimations(2131886395);
    }

    public static int dpToPx(Context context, float dp) {
        // Scales dp by the display density and truncates toward zero through the int cast; e.g. 10
        // dp at density 2.75 gives 27.5, returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void setRoundedBackground(Context context, LinearLayoutCompat view, int color, int elevation) {
        MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable();
        shapeDrawable.setElevation(dpToPx(context, elevation));
        shapeDrawable.setShadowColor(0);
        shapeDrawable.setFillColor(ColorStateList.valueOf(color));
        shapeDrawable.setShadowCompatRotation(0);
        shapeDrawable.setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_DEFAULT);
        shapeDrawable.initializeElevationOverlay(context);
        ShapeAppearanceModel.Builder builder = shapeDrawable.getShapeAppearanceModel().toBuilder();
        // With corner at 0, all four corners are rounded with radius 0, so the background keeps
        // square corners. Only the fill color and elevation change its look, and the shadow color
        // is 0.
        float corner = 0;
        float firstSize = dpToPx(context, corner);
        builder.setTopLeftCorner(CornerFamily.ROUNDED, firstSize);
        float secondSize = dpToPx(context, corner);
        builder.setTopRightCorner(CornerFamily.ROUNDED, secondSize);
        float thirdSize = dpToPx(context, corner);
        builder.setBottomRightCorner(CornerFamily.ROUNDED, thirdSize);
        float fourthSize = dpToPx(context, corner);
        builder.setBottomLeftCorner(CornerFamily.ROUNDED, fourthSize);
        shapeDrawable.setShapeAppearanceModel(builder.build());
        ViewCompat.setBackground(view, shapeDrawable);
    }

    public static void setCardCorners(Context context, MaterialCardView view, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // Starts from the card's current shape model, so only the four corner radii change. Each
        // radius is given in dp and converted to px.
        ShapeAppearanceModel.Builder builder = view.getShapeAppearanceModel().toBuilder();
        float topLeftSize = dpToPx(context, topLeft);
        builder.setTopLeftCorner(CornerFamily.ROUNDED, topLeftSize);
        float topRightSize = dpToPx(context, topRight);
        builder.setTopRightCorner(CornerFamily.ROUNDED, topRightSize);
        float bottomRightSize = dpToPx(context, bottomRight);
        builder.setBottomRightCorner(CornerFamily.ROUNDED, bottomRightSize);
        float bottomLeftSize = dpToPx(context, bottomLeft);
        builder.setBottomLeftCorner(CornerFamily.ROUNDED, bottomLeftSize);
        view.setShapeAppearanceModel(builder.build());
    }

    public static void hideKeyboard(Context context, EditText editText) {
        editText.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(decryptString("0d071e05012b3208111c070b"));
        // Focus is always cleared first, but the keyboard is hidden only when the input manager
        // reports it is active.
        if (inputMethodManager.isActive())
            inputMethodManager.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
    }

    public static void animateContainerTransform(CoordinatorLayout parent, View startView, View endView) {
        MaterialContainerTransform transform = new MaterialContainerTransform();
        transform.setFadeMode(MaterialContainerTransform.FADE_MODE_CROSS);
        transform.setScrimColor(Color.TRANSPARENT);
        transform.setDuration(400);
        transform.setStartView(startView);
        transform.setEndView(endView);
        transform.addTarget(endView);
        // The delayed transition must begin before the visibility changes so that
        // TransitionManager records both states. It then morphs startView into endView over 400 ms
        // with a cross fade and no scrim.
        TransitionManager.beginDelayedTransition(parent, transform);
        startView.setVisibility(View.INVISIBLE);
        endView.setVisibility(View.VISIBLE);
    }

    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent();
        // The action, extra key, MIME type and chooser title are all decoded strings; text is the
        // only extra put on the intent.
        intent.setAction(decryptString("050f0a161d060d4a47071a110b1a5a4f02171d0601407d160b0a"));
        intent.putExtra(decryptString("050f0a161d060d4a47071a110b1a5a4b1d0c06134f7a111d0c"), text);
        intent.setType(decryptString("10111d0c5b5f1c0d0807"));
        activity.startActivity(Intent.createChooser(intent, decryptString("816d0e625e114e6d38")));
    }

    public static String substringBetween(String str, String open, String close) {
        int start = str.indexOf(open);
        // If open is absent, "" is returned.
        if (start < 0)
            return "";
        String sub = str.substring((start + open.length()));
        // An empty close returns everything after the first open.
        if (close.equals(""))
            return sub;
        else {
            try {
                // Uses the first open and the first close after it; e.g. "a[b]c" with "[" and "]"
                // gives start 1, sub "b]c" and result "b". If close is absent, indexOf gives -1
                // and substring throws, which is printed before "" is returned.
                return sub.substring(0, sub.indexOf(close));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static String replace(String str, String target, String replacement) {
        return str.replace(target, replacement);
    }

    // Parses the hex string and undoes the chained XOR applied to its bytes.
    public static String decryptString(String hexString) {
        try {
            // An odd trailing hex digit is dropped by the halving. Characters outside lowercase
            // 0-9a-f are not rejected; indexOf returns -1 and that value is combined into the
            // byte.
            int len = hexString.length() / 2;
            char[] chars = hexString.toCharArray();
            byte[] bytes = new byte[len];
            String s = "0123456789abcdef";

            for (int i = 0; i < len; i++) {
                bytes[i] = (byte) ((s.indexOf(chars[2 * i]) << 4) | s.indexOf(chars[2 * i + 1]));
            }
            byte k = (byte) 0;
            // An empty hex string gives len 0, so this index throws; the catch then returns "".
            bytes[0] ^= 0x64;
            byte prev = bytes[0];
            for (int i = 1; i < len; i++) {
                // Each output byte is the previous output XOR the current input XOR k, and with k
                // = 0 this is a running XOR. For made-up input bytes 0x10, 0x20, the first becomes
                // 0x10 ^ 0x64 = 0x74 and the second becomes 0x74 ^ 0x20 = 0x54.
                prev = (byte) (prev ^ bytes[i] ^ k);
                bytes[i] = prev;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** Replaces each \\uXXXX escape in the text by its character. */
    public static String decodeUnicodeInText(String text) {
        Matcher matcher = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            // quoteReplacement keeps a decoded backslash or dollar sign from being read as a group
            // reference; e.g. the escape with digits 0041 becomes A.
            matcher.appendReplacement(result, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(matcher.group(1), 16))));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
