/*
 * Lets the user pick an image, shows it through a sketch-style Glide transform, and saves the
 * displayed result to storage. The picker launcher registered in initActivity feeds onImagePicked,
 * which keeps a mutable copy of the decoded image in the bitmap field. onProcessClicked checks
 * that field, then runs saveImage on a new thread, and saveImage hands the written path to a
 * media-scan listener. Static wrappers at the end let outside helper classes that hold the
 * activity call its private handlers.
 */
package com.dallevex.vip.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityPictureSketchBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.StoragePaths;

import java.text.SimpleDateFormat;
import java.util.Date;

@Inverse("")
public class PictureSketchActivity extends BaseActivity<ActivityPictureSketchBinding> {

    /**
     * Mutable copy of the last image that decoded successfully; it stays null until then, and
     * onProcessClicked refuses to save while it is null.
     */
    private Bitmap bitmap = null;

    @Override
    public String getPageName() {
        return stringDecrypt("", 62);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {

        // Dark status-bar text and navigation icons are requested whenever the configuration's
        // uiMode is anything other than exactly 33.
        ImmersionBar.with(this).transparentBar().titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();

        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 62));
        binding.ctl.setSubtitle(stringDecrypt("", 62));
        binding.toolbar.setNavigationOnClickListener(this::onBackClicked);

        CommonUtils.setInsetsPadding(binding.linear, 10);

        // Activity-result launchers must be registered before the activity is started, so this
        // belongs in setup rather than in a click handler; GetContent returns the chosen content
        // Uri, or null when the user cancels, which onImagePicked ignores.
        ActivityResultLauncher<String> pickImage =
                registerForActivityResult(
                        new ActivityResultContracts.GetContent(),
                        this::onImagePicked);

        binding.button1.setOnClickListener(new PictureCompressLaunchClickListener(pickImage, 1));

        binding.button2.setOnClickListener(this::onProcessClicked);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    public void onImagePicked(Uri uri) {
        if (uri != null) {
            com.google.android.exoplayer2.drm.AutoTransitionStarter.beginAutoTransition(binding.getRoot());
            binding.card.setVisibility(View.VISIBLE);
            // The Uri is resolved to a file path and decoded from disk; if decoding fails, the
            // card is already visible but the method returns without touching bitmap or the image
            // view.
            Bitmap source = BitmapFactory.decodeFile(StoragePaths.getPathFromUri(context, uri));
            if (source == null) {
                return;
            }
            // The copy uses ARGB_8888 with mutable set to true, so the stored bitmap is writable
            // whatever config the decoder produced.
            bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
            RequestBuilder<Bitmap> request = Glide.with(this)
                    .asBitmap().load(bitmap);
            // Disk caching is switched off and then the sketch transform is applied, so the view
            // shows the filtered image while the field keeps the unfiltered copy.
            DiskCacheStrategy strategy = DiskCacheStrategy.NONE;
            RequestBuilder<Bitmap> cachedRequest = request.apply(new RequestOptions()
                    .diskCacheStrategy(strategy));
            ImageFilters.SketchFilter filter = new ImageFilters.SketchFilter();
            cachedRequest.apply(new RequestOptions()
                    .transform(filter)).into(binding.img);
        }
    }

    /**
     * Passes the decoded string to the launcher; for GetContent that input is the MIME type filter
     * the picker offers.
     */
    public static void launchPicker(ActivityResultLauncher launcher, View view) {
        launcher.launch(stringDecrypt("", 62));
    }

    private void onProcessClicked(View view) {
        if (bitmap == null) {
            Toast.makeText(
                            context, stringDecrypt("", 62), Toast.LENGTH_SHORT)
                    .show();
        } else {
            CommonUtils.showLoadingDialog(context);
            // The file write runs on its own thread so it does not block the UI while the loading
            // dialog is shown.
            new Thread(this::saveImage).start();
        }
    }

    /**
     * Broadcasts an intent carrying the saved Uri, closes the loading dialog, then posts
     * PictureTaskRunnable to the UI thread with the full path.
     */
    private void onImageSaved(String _fullPath, String _filename, Uri _uri) {
        Intent _scanner = new Intent(stringDecrypt("", 62));
        _scanner.setData(_uri);
        context.sendBroadcast(_scanner);
        CommonUtils.dismissDialog();
        runOnUiThread(new PictureTaskRunnable(this, _fullPath, 1));
    }

    /**
     * Saves what binding.img currently displays, which is the sketched drawable, not the bitmap
     * field; the folder is built around the app folder constant and the file name around a
     * timestamp of the current time.
     */
    private void saveImage() {
        String _fullPath =
                CommonUtils.saveBitmapToFile(
                        this,
                        ((BitmapDrawable) binding.img.getDrawable()).getBitmap(),
                        stringDecrypt("", 62)
                                + StoragePaths.PathConstants.APP_FOLDER
                                + stringDecrypt("", 62),
                        stringDecrypt("", 62)
                                + new SimpleDateFormat(stringDecrypt("", 62)).format(new Date())
                                + stringDecrypt("", 62));
        // A null path means the write failed, so only the loading dialog is closed; otherwise the
        // file is handed to the media scanner with a listener that holds this activity and the
        // path.
        if (_fullPath != null) {
            MediaScannerConnection.scanFile(
                    context,
                    new String[] {_fullPath},
                    null,
                    new MediaScanListener(this, _fullPath, 1));
        } else {
            CommonUtils.dismissDialog();
        }
    }

    private void showToast(String text) {
        // Keeps the part of the saved path that substringBetween finds after the storage root and
        // appends it to a decoded message.
        String _filename = CommonUtils.substringBetween(text, StoragePaths.getRootPath(), "");
        Toast.makeText(
                        context,
                        stringDecrypt("", 62) + _filename,
                        Toast.LENGTH_SHORT)
                .show();
    }

    // Hex-decodes the input, then undoes a chained XOR keyed by the given value.
    public static String stringDecrypt(String value, int key) {
        try {
            int len = value.length() / 2;
            char[] chars = value.toCharArray();
            byte[] dst = new byte[len];
            // Each pair of characters becomes one byte: the first character's index in the lookup
            // string gives the high nibble and the second's gives the low nibble.
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                int high = "".indexOf(chars[pos]) << 4;
                dst[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // The key is mixed with 8, so 62 gives k = 62 ^ 8 = 54; the first byte is XORed with
            // 0x28 alone, and each later byte with the previous decoded byte and k.
            byte k = (byte) (key ^ 8);
            byte last = (byte) (dst[0] ^ 0x28);
            dst[0] = last;
            for (int i = 1; i < len; i++) {
                last = (byte) (last ^ dst[i] ^ k);
                dst[i] = last;
            }
            return new String(dst, "");
        } catch (Exception e) {
            // Any failure, including malformed input, is printed and produces an empty result.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Static bridges let outside listeners that hold the activity reach its private handlers.
     */
    public static void onBackClicked(PictureSketchActivity activity, View view) {
        activity.onBackClicked(view);
    }

    public static void onImageSaved(PictureSketchActivity activity, String text, String text2, Uri uri) {
        activity.onImageSaved(text, text2, uri);
    }

    public static void onProcessClicked(PictureSketchActivity activity, View view) {
        activity.onProcessClicked(view);
    }

    public static void showToast(PictureSketchActivity activity, String text) {
        activity.showToast(text);
    }
}
