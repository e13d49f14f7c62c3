/*
 * Lets the user pick an image, shows it with its file size, and re-encodes it as a JPEG at the
 * quality set on the seekbar into the app's image folder. The picked file is kept in source:
 * onImagePicked sets it and onCompressClick reads it, so a pick has to come first. After writing,
 * the new file is handed to the media scanner and the info line shows the size before and after,
 * plus the output path.
 */
package com.dallevex.vip.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.dallevex.vip.R;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityPictureCompressBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Picture compression: writes the picked picture again as JPEG at the chosen quality.
 */
@Inverse("")
public class PictureCompressActivity extends BaseActivity<ActivityPictureCompressBinding> {

    /**
     * The picked file, or null until a picture is picked. It is decoded again at compress time
     * rather than being kept as a bitmap.
     */
    private File source;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new BottomSheetClickListener(this, 4));
        CommonUtils.setInsetsPadding(binding.linear, 10);
        ActivityResultLauncher<String> launcher = registerForActivityResult(new ActivityResultContracts.GetContent(), new com.google.android.exoplayer2.CuesResultItemRouter(this, 2));
        binding.button1.setOnClickListener(new PictureCompressLaunchClickListener(launcher, 0));
        binding.button2.setOnClickListener(new MultiActivityClickListener(this, 3));
    }

    public static void onBackClick(PictureCompressActivity activity, View view) {
        activity.finish();
    }

    public static void launchPicker(ActivityResultLauncher launcher, View view) {
        launcher.launch("image/*");
    }

    public static void onImagePicked(PictureCompressActivity activity, Uri uri) {
        if (uri != null) {
            activity.source = new File(StoragePaths.getPathFromUri(activity.context, uri));
            activity.binding.img.setImageBitmap(BitmapFactory.decodeFile(activity.source.getPath()));
            activity.binding.info.setText(CommonUtils.formatSize(activity.source.length()));
        }
    }

    public static void onCompressClick(PictureCompressActivity activity, View view) {
        // Covers both cases, no picture picked yet and a file that no longer decodes, and each
        // shows the same no-picture toast.
        Bitmap bitmap = activity.source == null ? null : BitmapFactory.decodeFile(activity.source.getPath());
        if (bitmap == null) {
            Toast.makeText(activity.context, R.string.image_no_picture, Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = new File(StoragePaths.getRootPath() + StoragePaths.PathConstants.IMAGE_DIR);
        // File names are precise only to the second, so two saves in the same second write to the
        // same file name.
        File file = new File(dir, new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + ".jpg");
        try {
            // The result of mkdirs is not checked. If the folder is missing, opening the stream
            // throws and the catch block shows the message.
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                // The seekbar value is truncated to int for the quality argument, which compress
                // reads on a 0 to 100 scale.
                bitmap.compress(Bitmap.CompressFormat.JPEG, (int) activity.binding.seekbar.getValue(), out);
            }
        } catch (IOException e) {
            // String.valueOf keeps a null exception message from reaching the toast as null.
            Toast.makeText(activity.context, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
            return;
        }
        MediaScannerConnection.scanFile(activity.context, new String[]{file.getPath()}, null, null);
        // The source length is read from disk again here and the output length after the stream
        // has closed, so both sizes are final.
        activity.binding.info.setText(CommonUtils.formatSize(activity.source.length()) + " → " + CommonUtils.formatSize(file.length()) + "\n" + file.getPath());
    }
}
