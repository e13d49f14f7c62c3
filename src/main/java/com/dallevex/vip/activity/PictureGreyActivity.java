/*
 * Picks an image through the GetContent contract, converts it to greyscale and shows it, then
 * saves the result as an image file. The bitmap field is null until a conversion succeeds, and the
 * save button checks it before saving. Saving shows a loading dialog and writes the file on a
 * background thread. After the media scan, the callback sends a broadcast, closes the dialog and
 * runs a PictureTaskRunnable on the UI thread.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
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

import com.google.android.material.color.MaterialColors;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityPictureGreyBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.StoragePaths;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

@Inverse("")
public class PictureGreyActivity extends BaseActivity<ActivityPictureGreyBinding> {

    /**
     * Set only by loadImage after a successful decode; handleSaveClick treats null as nothing to
     * save.
     */
    private Bitmap bitmap = null;

    @Override
    public String getPageName() {
        return stringDecrypt("", 72);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initActivity(Bundle savedInstanceState) {
        //初始化沉浸式状态栏
        ImmersionBar.with(this)
                .transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();

        //顶栏
        binding.toolbar.setTitle(stringDecrypt("", 72));
        binding.toolbar.setSubtitle(stringDecrypt("", 72));
        setSupportActionBar(binding.toolbar);
        // requireNonNull fails at this point if no support action bar was set, instead of later at
        // setHomeButtonEnabled.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        binding.toolbar.setNavigationOnClickListener(this::handleBackClick);

        //底部菜单
        CommonUtils.setRoundedBackground(context, binding.bottom, MaterialColors.getColor(context, android.R.attr.colorBackground, 2131034872), 3);
        //设置内边距
        CommonUtils.setInsetsPadding(binding.bottom, 10);

        //选择图片功能
        final ActivityResultLauncher<String> launcher = registerForActivityResult(new ActivityResultContracts.GetContent(), this::loadImage);
        // AndroidX requires registerForActivityResult before the activity is started, which is why
        // the launcher is created here during setup and handed to the click listener.
        binding.button1.setOnClickListener(new ActivityLauncherClickListener(launcher, 0));

        //保存图片
        binding.button2.setOnClickListener(this::handleSaveClick);
    }

    //分享图片
    private void shareImage() {
        // Saves what img displays, which loadImage sets from the converted bitmap. A null path
        // means the write failed, and only the dialog is closed.
        String filePath = CommonUtils.saveBitmapToFile(this, ((BitmapDrawable) binding.img.getDrawable()).getBitmap(), stringDecrypt("", 72) + StoragePaths.PathConstants.IMAGE_DIR + stringDecrypt("", 72), stringDecrypt("", 72) + new SimpleDateFormat(stringDecrypt("", 72)).format(new Date()) + stringDecrypt("", 72));
        if (filePath != null) {
            //分享媒体文件
            MediaScannerConnection.scanFile(context, new String[]{filePath}, null, new MediaScanListener(this, filePath, 0));
        } else {
            CommonUtils.dismissDialog();  //关闭对话框
        }
    }

    //保存图片结束
    private void onImageSaved(String path, String uri, Uri contentUri) {
        // Runs in the scan callback: a broadcast carries the content Uri, the dialog is closed,
        // and result display is posted to the UI thread.
        Intent intent = new Intent(stringDecrypt("", 72));
        intent.setData(contentUri);
        context.sendBroadcast(intent);
        CommonUtils.dismissDialog();
        runOnUiThread(new PictureTaskRunnable(this, path, 0));
    }

    private void showToast(String path) {
        // The toast text is a prefix plus the part of path that CommonUtils.substringBetween
        // extracts using the storage root path.
        Toast.makeText(context, stringDecrypt("", 72) + CommonUtils.substringBetween(path, StoragePaths.getRootPath(), ""), Toast.LENGTH_SHORT).show();
    }

    //从Uri加载图片
    private void loadImage(Uri uri) {
        // A null uri means the picker was cancelled, so the current image and bitmap stay as they
        // are.
        if (uri != null) {
            com.google.android.exoplayer2.drm.AutoTransitionStarter.beginAutoTransition(binding.getRoot());

            // The card is shown before decoding, so if decoding fails the card stays visible with
            // its earlier content and bitmap is unchanged.
            binding.card.setVisibility(View.VISIBLE);
            Bitmap source = BitmapFactory.decodeFile(StoragePaths.getPathFromUri(context, uri));
            if (source == null) {
                return;
            }
            // Decodes from a filesystem path resolved from the Uri, then converts a mutable
            // ARGB_8888 copy.
            bitmap = convertGreyImg(source.copy(Bitmap.Config.ARGB_8888, true));
            binding.img.setImageBitmap(bitmap);
        }
    }

    public static void launchPicker(ActivityResultLauncher activityResultLauncher, View view) {
        // The view argument is unused and the launch input comes from stringDecrypt.
        activityResultLauncher.launch(stringDecrypt("", 72));
    }

    //图片转换成灰色图片
    public static Bitmap convertGreyImg(Bitmap img) {
        // Pixels are read into one row-major array, where pixel (row i, column j) is at width*i+j,
        // and each pixel is rewritten in place.
        int width = img.getWidth(); //获取位图的宽
        int height = img.getHeight(); //获取位图的高
        int[] pixels = new int[width * height]; //通过位图的大小创建像素点数组
        img.getPixels(pixels, 0, width, 0, 0, width, height);
        // Every output pixel is forced fully opaque, so transparent areas of the source become
        // opaque grey.
        int alpha = 0xFF << 24;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int grey = pixels[width * i + j];
                int red = ((grey & 0x00FF0000) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);
                // The weights 0.3, 0.59 and 0.11 sum to 1, so the result stays within 0 to 255.
                // For pure red, 255 times 0.3 gives 76.5, which truncates to 76.
                grey = (int) ((float) red * 0.3 + (float) green * 0.59 + (float) blue * 0.11);
                // The same grey value goes into red, green and blue.
                grey = alpha | (grey << 16) | (grey << 8) | grey;
                pixels[width * i + j] = grey;
            }
        }
        // The result goes into a new bitmap, and the input bitmap is only read.
        Bitmap modifiedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        modifiedBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return modifiedBitmap;
    }

    private void handleBackClick(View v) {
        finish();
    }

    private void handleSaveClick(View v) {
        // With no converted image yet, a toast is shown and nothing is saved.
        if (bitmap == null)
            Toast.makeText(context, stringDecrypt("", 72), Toast.LENGTH_SHORT).show();
        else {
            CommonUtils.showLoadingDialog(context);
            new Thread(this::shareImage).start();
        }
    }

    public static String stringDecrypt(final String message, final int version) {
        try {
            char[] chars = message.toCharArray();
            byte[] bytes = new byte[message.length() / 2];
            for (int i = 0; i < bytes.length; i++)
                bytes[i] = (byte) (("".indexOf(chars[2 * i]) << 4) | "".indexOf(chars[2 * i + 1]));
            byte v;
            // Same decoding scheme as in the colour-maker activity, with different seed constants.
            byte init = (byte) (version ^ 0x25);
            bytes[0] ^= 0x4d;
            v = bytes[0];
            for (int i = 1; i < bytes.length; i++) {
                bytes[i] ^= v ^ init;
                v = bytes[i];
            }
            String r = new String(bytes, "");
            return r;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * These static forwarders let outside callers reach private methods; onGreyClick starts a save
     * and processGreyImage shows the toast.
     */
    public static void onImageSaved(PictureGreyActivity activity, String text, String text2, Uri uri) {
        activity.onImageSaved(text, text2, uri);
    }

    public static void onGreyClick(PictureGreyActivity activity, View view) {
        activity.handleSaveClick(view);
    }

    public static void processGreyImage(PictureGreyActivity activity, String path) {
        activity.showToast(path);
    }
}
