/*
 * Builds one PNG that shows one picture on a white background and another on black. Two pickers
 * fill top and bottom. onPictureHideClick scales the bottom picture to the top's size, turns both
 * grey with GrayscalePixelWriter through PixelDecoder, and feeds the grey top to a
 * PictureHideActivity$1 callback, which blends each pixel with the matching bottom pixel into a
 * partly transparent grey. That work runs on a background thread, and the bitmap is handed back on
 * the UI thread to be stored in result and shown. onSaveClick writes result as PNG and has it
 * scanned.
 */
package com.dallevex.vip.activity;

import com.dallevex.vip.ActionRouterClickListener;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;
import com.dallevex.vip.R;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityPictureHideBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.GrayscalePixelWriter;
import com.dallevex.vip.utils.PixelDecoder;
import com.dallevex.vip.utils.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Hidden picture: one PNG that shows one picture on a white background and another on black.
 */
@Inverse("")
public class PictureHideActivity extends BaseActivity<ActivityPictureHideBinding> {

    /**
     * Decoded from the first picker; its width and height set the size of the output.
     */
    private Bitmap top;
    /**
     * Decoded from the second picker. It is scaled to the top picture's size before blending, so
     * its aspect ratio can be stretched.
     */
    private Bitmap bottom;
    /**
     * Set only on the UI thread once blending finishes; null means there is nothing to save yet.
     */
    private Bitmap result;

    @SuppressLint("RestrictedApi")
    @Override
    public void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        CommonUtils.setInsetsPadding(binding.linear, 10);
        ViewUtils.doOnApplyWindowInsets(binding.fab, new com.google.android.exoplayer2.ClickInsetsMapperRouter(this, 0));
        ActivityResultLauncher<String> topLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), new com.google.android.exoplayer2.ItemClickResultRouter(this, 4));
        ActivityResultLauncher<String> bottomLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), new com.google.android.exoplayer2.ClickResultConsumerRouter(this, 0));
        binding.button1.setOnClickListener(new ToolClickDispatcher(topLauncher, 4));
        binding.button2.setOnClickListener(new ToolClickDispatcher(bottomLauncher, 4));
        binding.fab.setOnClickListener(new ActionRouterClickListener(this, 7));
        binding.button3.setOnClickListener(v -> onSaveClick());
    }

    public static void launchPicker(ActivityResultLauncher launcher, View view) {
        launcher.launch("image/*");
    }

    /** The picture seen on white. */
    public static void onImagePicked(PictureHideActivity activity, Uri uri) {
        if (uri != null) {
            activity.top = BitmapFactory.decodeFile(StoragePaths.getPathFromUri(activity.context, uri));
            activity.binding.img1.setImageBitmap(activity.top);
        }
    }

    /** The picture seen on black. */
    public static void onImageSelected(PictureHideActivity activity, Uri uri) {
        if (uri != null) {
            activity.bottom = BitmapFactory.decodeFile(StoragePaths.getPathFromUri(activity.context, uri));
            activity.binding.img2.setImageBitmap(activity.bottom);
        }
    }

    @SuppressLint("RestrictedApi")
    public static WindowInsetsCompat applyInsets(PictureHideActivity activity, View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
        // The cast needs margin layout params on the fab. Margins are 16 dp on each side plus the
        // bottom system inset, so a density of 2 with a 48 px navigation bar gives 32 px on each
        // side and 48 + 32 = 80 px at the bottom.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int margin = (int) ViewUtils.dpToPx(activity.context, 16);
        params.setMargins(margin, margin, margin, insets.getSystemWindowInsetBottom() + margin);
        view.setLayoutParams(params);
        return insets;
    }

    public static void onPictureHideClick(PictureHideActivity activity, View view) {
        // Both pictures are required, because the blend needs a grey value from each at every
        // pixel.
        if (activity.top == null || activity.bottom == null) {
            Toast.makeText(activity.context, R.string.image_no_picture, Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap top = activity.top;
        int width = top.getWidth();
        int height = top.getHeight();
        // Scaling to the top's exact size lets one index, y * width + x, address both grey arrays.
        Bitmap bottom = Bitmap.createScaledBitmap(activity.bottom, width, height, true);
        // Walking every pixel three times is slow, so it runs off the UI thread. The bitmaps are
        // captured as locals, so picks made during the run do not change it.
        new Thread(() -> {
            int[] topGrey = new int[width * height];
            int[] bottomGrey = new int[width * height];
            PixelDecoder.decode(top, new GrayscalePixelWriter(width, topGrey));
            PixelDecoder.decode(bottom, new GrayscalePixelWriter(width, bottomGrey));
            PictureHideActivity$1 callback = new PictureHideActivity$1(activity, bottomGrey, width, height);
            // The grey top array is wrapped in a bitmap so PixelDecoder can walk it. Each grey
            // pixel goes to the callback, which writes into callback.pixels and posts progress
            // after each row.
            PixelDecoder.decode(Bitmap.createBitmap(topGrey, width, height, Bitmap.Config.ARGB_8888), callback);
            Bitmap hidden = Bitmap.createBitmap(callback.pixels, width, height, Bitmap.Config.ARGB_8888);
            // The result field and the view are touched only on the UI thread.
            activity.runOnUiThread(() -> {
                activity.result = hidden;
                activity.binding.img.setImageBitmap(hidden);
            });
        }).start();
    }

    private void onSaveClick() {
        if (result == null) {
            Toast.makeText(context, R.string.image_no_picture, Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = new File(StoragePaths.getRootPath() + StoragePaths.PathConstants.IMAGE_DIR);
        // PNG keeps the alpha channel that the effect depends on, and the quality value of 100 has
        // no effect for PNG.
        File file = new File(dir, new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + ".png");
        try {
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                result.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Scanning makes the saved file visible to gallery apps.
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
            Toast.makeText(context, file.getPath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(context, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
        }
    }
}
