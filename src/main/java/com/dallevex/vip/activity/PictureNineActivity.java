/*
 * Cuts a picked picture into a 3 x 3 grid and saves the nine tiles as JPEG files. onImagePicked
 * decodes the picture, stores it and the pixel callback in holder, and on a background thread lets
 * PixelDecoder feed every pixel to a PictureNineActivity$1, which sorts pixels into tiles. The
 * tile list then goes, on the UI thread, to a ClickResultConsumerRouter over the holder.
 * onNineClick saves the list held in bitmaps on a worker thread, passing each file to
 * onFileSelected, which scans them and reports the folder once the count matches the slice views.
 * The static getters and setBitmaps expose the private fields.
 */
package com.dallevex.vip.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.dallevex.vip.R;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityPictureNineBinding;
import com.dallevex.vip.utils.BitmapHolder;
import com.dallevex.vip.utils.BitmapHolderImpl;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.PixelDecoder;
import com.dallevex.vip.utils.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Nine-grid: cuts a picture into 3 x 3 tiles and saves them.
 */
@Inverse("")
public class PictureNineActivity extends BaseActivity<ActivityPictureNineBinding> {

    /**
     * Carries the decoded picture and the pixel callback between this screen and the slice reply.
     */
    private final BitmapHolder holder = new BitmapHolderImpl();
    private List<ImageView> imageViews;
    /**
     * Its size is the count onFileSelected waits for before it scans the saved tiles.
     */
    private List<ImageView> sliceViews;
    /**
     * The tiles to save. It stays null until setBitmaps is called, and onNineClick refuses to run
     * while it is null.
     */
    private List<Bitmap> bitmaps;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        CommonUtils.setInsetsPadding(binding.linear, 10);
        imageViews = Collections.singletonList(binding.img);
        sliceViews = Arrays.asList(binding.slice1, binding.slice2, binding.slice3, binding.slice4,
                binding.slice5, binding.slice6, binding.slice7, binding.slice8, binding.slice9);
        ActivityResultLauncher<String> launcher = registerForActivityResult(new ActivityResultContracts.GetContent(), this::onImagePicked);
        binding.button1.setOnClickListener(v -> launchPicker(launcher, v));
        binding.button2.setOnClickListener(new ToolClickListener(this, 7));
    }

    public static void launchPicker(ActivityResultLauncher launcher, View view) {
        launcher.launch("image/*");
    }

    private void onImagePicked(Uri uri) {
        if (uri == null) {
            return;
        }
        Bitmap source = BitmapFactory.decodeFile(StoragePaths.getPathFromUri(context, uri));
        // Each side needs at least 3 pixels: a picture 2 pixels wide gives a tile width of 0, and
        // the callback's division by it would throw.
        if (source == null || source.getWidth() < 3 || source.getHeight() < 3) {
            Toast.makeText(context, R.string.image_no_picture, Toast.LENGTH_SHORT).show();
            return;
        }
        holder.bitmap = source;
        binding.img.setImageBitmap(source);
        binding.img.setVisibility(View.VISIBLE);
        binding.layoutProgress.setVisibility(View.VISIBLE);
        // Tile size is width / 3 by height / 3, so a 1000 x 600 picture gives 333 x 200 tiles and
        // drops its last column of pixels.
        PictureNineActivity$1 callback = new PictureNineActivity$1(this, source.getWidth(), source.getHeight());
        holder.callback = callback;
        new Thread(() -> {
            PixelDecoder.decode(source, callback);
            List<Bitmap> list = callback.slices();
            // The holder's slice reply shows the tiles and frees the picture.
            runOnUiThread(() -> new com.google.android.exoplayer2.ClickResultConsumerRouter(holder, 0).accept(list));
        }).start();
    }

    /** Saves the nine tiles as name_1.jpg ... name_9.jpg in the picture folder. */
    public static void onNineClick(PictureNineActivity activity, View view) {
        if (activity.bitmaps == null) {
            Toast.makeText(activity.context, R.string.image_no_picture, Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is closed either in onFileSelected after the last tile or in handleError.
        CommonUtils.showLoadingDialog(activity.context);
        List<Bitmap> list = activity.bitmaps;
        File dir = new File(StoragePaths.getRootPath() + StoragePaths.PathConstants.IMAGE_DIR);
        // One timestamp is taken for the whole batch, so the nine files share a prefix and differ
        // only in the suffix _1 to _9.
        String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date());
        new Thread(() -> {
            ArrayList<File> saved = new ArrayList<>();
            try {
                for (int i = 0; i < list.size(); i++) {
                    // Each tile is written and passed on before the next one. An IOException stops
                    // the loop and leaves the tiles already written on disk.
                    File file = (File) new BitmapFileFunction(activity, dir, name + "_" + (i + 1) + ".jpg").apply(list.get(i));
                    new PictureNineCallback(activity, saved).accept(file);
                }
            } catch (IOException e) {
                activity.runOnUiThread(() -> handleError(activity, e));
            }
        }).start();
    }

    /**
     * Creates the folder when it is missing and throws with its path if that fails. JPEG has no
     * alpha, so any transparency in a tile is lost.
     */
    public static File saveBitmap(PictureNineActivity activity, File dir, String fileName, Bitmap bitmap) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException(dir.getPath());
        }
        File file = new File(dir, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** Collects a saved tile; once all nine are saved, they are scanned and the folder is shown. */
    public static void onFileSelected(PictureNineActivity activity, File file, ArrayList<File> saved) {
        saved.add(file);
        // This runs on the worker thread. The scan fires once, after the last tile, and only the
        // toast is posted to the UI thread.
        if (saved.size() == activity.sliceViews.size()) {
            String[] paths = new String[saved.size()];
            for (int i = 0; i < paths.length; i++) {
                paths[i] = saved.get(i).getPath();
            }
            MediaScannerConnection.scanFile(activity.context, paths, null, null);
            CommonUtils.dismissDialog();
            // The parent of the last file is the folder that holds all nine tiles.
            activity.runOnUiThread(() -> Toast.makeText(activity.context, file.getParent(), Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Reached through runOnUiThread in onNineClick, and it closes the dialog opened there.
     */
    public static void handleError(PictureNineActivity activity, Throwable throwable) {
        CommonUtils.dismissDialog();
        Toast.makeText(activity.context, String.valueOf(throwable.getMessage()), Toast.LENGTH_SHORT).show();
    }

    public static BitmapHolder getHolder(PictureNineActivity activity) {
        return activity.holder;
    }

    public static List<ImageView> getImageViews(PictureNineActivity activity) {
        return activity.imageViews;
    }

    public static List<ImageView> getSliceViews(PictureNineActivity activity) {
        return activity.sliceViews;
    }

    public static List<Bitmap> getBitmaps(PictureNineActivity activity) {
        return activity.bitmaps;
    }

    public static void setBitmaps(PictureNineActivity activity, List<Bitmap> list) {
        activity.bitmaps = list;
    }
}
