/*
 * Builds a solid-colour image whose width comes from seekbar1 and whose height comes from
 * seekbar2, fills it with a colour chosen in a picker dialog, and saves it as an image file. The
 * shared fields imageColor and bitmap are rebuilt together whenever either slider is released or a
 * colour is picked, so the preview always matches the latest size and colour. Saving shows a
 * loading dialog, writes the file on a background thread and then starts a media scan.
 * onScanCompleted sends a broadcast, dismisses the dialog and posts a Snackbar to the UI thread.
 */
package com.dallevex.vip.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.gyf.immersionbar.ImmersionBar;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityPictureColorMakeBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.StoragePaths;
import com.dallevex.vip.widget.ColorPickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@Inverse("")
public class PictureColorMakeActivity extends BaseActivity<ActivityPictureColorMakeBinding> {
    /**
     * Colour used by every bitmap rebuild; it starts black and only the picker callback changes
     * it, so slider changes keep the last picked colour.
     */
    private int imageColor = Color.BLACK;
    /**
     * Replaced with a new bitmap on each size or colour change rather than resized in place.
     */
    private Bitmap bitmap = null;

    @Override
    public String getPageName() {
        return stringDecrypt("", 38);
    }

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
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 38));
        binding.ctl.setSubtitle(stringDecrypt("", 38));
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());

        //设置内边距
        CommonUtils.setInsetsPadding(binding.linear, 10);

        //初始图片
        bitmap = Bitmap.createBitmap((int) binding.seekbar1.getValue(), (int) binding.seekbar2.getValue(), Bitmap.Config.ARGB_8888);
        // A newly created ARGB_8888 bitmap is fully transparent, so eraseColor is what makes the
        // preview show the chosen colour.
        bitmap.eraseColor(imageColor);
        binding.img.setImageBitmap(bitmap);

        //选择颜色
        binding.selectColor.setOnClickListener(this::handleSelectColor);

        // Both formatters truncate toward zero, so a slider value of 512.7 is labelled "512".
        binding.seekbar1.setLabelFormatter(PictureColorMakeActivity::formatSeekbarLabel);
        binding.seekbar2.setLabelFormatter(PictureColorMakeActivity::formatSliderLabel);
        // The bitmap is rebuilt only when the thumb is released, not on every drag step.
        // Bitmap.createBitmap rejects a width or height below 1, so both sliders need a minimum of
        // at least 1.
        binding.seekbar1.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
            @Override
            public void onStartTrackingTouch(@NonNull Slider slider) {

            }

            @Override
            public void onStopTrackingTouch(@NonNull Slider slider) {
                bitmap = Bitmap.createBitmap((int) binding.seekbar1.getValue(), (int) binding.seekbar2.getValue(), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(imageColor);
                binding.img.setImageBitmap(bitmap);
            }
        });
        // Same rebuild as the width slider, so releasing either slider resizes the image while
        // keeping imageColor.
        binding.seekbar2.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
            @Override
            public void onStartTrackingTouch(@NonNull Slider slider) {

            }

            @Override
            public void onStopTrackingTouch(@NonNull Slider slider) {
                bitmap = Bitmap.createBitmap((int) binding.seekbar1.getValue(), (int) binding.seekbar2.getValue(), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(imageColor);
                binding.img.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is the id that onOptionsItemSelected tests to start a save, and
        // SHOW_AS_ACTION_ALWAYS keeps the item on the toolbar.
        menu.add(0, 0, 0, stringDecrypt("", 38)).setIcon(2131165616).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {          //保存
            CommonUtils.showLoadingDialog(context);
            // The file write runs off the UI thread. The loading dialog stays open until saveImage
            // finds no path or until onScanCompleted dismisses it.
            new Thread(this::saveImage).start();
        }

        return super.onOptionsItemSelected(item);
    }

    //选择颜色
    private void handleSelectColor(View v) {
        ColorPickerDialog.ColorPickerBuilder builder = ColorPickerDialog.newBuilder();
        builder.dialogType = 0;
        builder.showAlphaSlider = false;
        // Opening the picker on the current imageColor lets a cancel leave the image unchanged,
        // because only onColorSelected writes the field.
        builder.color = imageColor;
        builder.showColorShades = true;
        ColorPickerDialog colorPickDialog = builder.build();
        colorPickDialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
            @Override
            //当颜色变化时调用
            public void onColorSelected(int dialogId, @ColorInt int color) {
                // The swatch and the preview are updated together, and the bitmap is rebuilt at
                // the current slider size.
                imageColor = color;
                binding.color.setBackgroundColor(imageColor);
                bitmap = Bitmap.createBitmap((int) binding.seekbar1.getValue(), (int) binding.seekbar2.getValue(), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(imageColor);
                binding.img.setImageBitmap(bitmap);
            }

            @Override
            //当颜色选择对话框关闭时调用
            public void onDialogDismissed(int dialogId) {
            }
        });

        colorPickDialog.show(getSupportFragmentManager(), stringDecrypt("", 38));
    }

    //滑块2标签格式化
    private static String formatSliderLabel(float value) {
        return String.valueOf((int) value);
    }

    //滑块1标签格式化
    private static String formatSeekbarLabel(float value) {
        return String.valueOf((int) value);
    }

    //Snackbar按钮点击，无操作
    private static void noOp(View v) {
    }

    //显示分享结果
    private void showShareResult(String fileName) {
        // The message is a prefix followed by the part of fileName that
        // CommonUtils.substringBetween extracts using the storage root path.
        Snackbar sb = Snackbar.make(binding.getRoot(), stringDecrypt("", 38) + CommonUtils.substringBetween(fileName, StoragePaths.getRootPath(), ""), BaseTransientBottomBar.LENGTH_LONG);
        sb.setAction(stringDecrypt("", 38), PictureColorMakeActivity::noOp);
        sb.show();
    }

    //保存图片
    private void saveImage() {
        // Saves the drawable currently shown in img, which is a BitmapDrawable because every
        // update goes through setImageBitmap. A timestamp formatted by SimpleDateFormat goes into
        // the file name.
        String filePath = CommonUtils.saveBitmapToFile(this, ((BitmapDrawable) binding.img.getDrawable()).getBitmap(), stringDecrypt("", 38) + StoragePaths.PathConstants.IMAGE_DIR + stringDecrypt("", 38), stringDecrypt("", 38) + new SimpleDateFormat(stringDecrypt("", 38)).format(new Date()) + stringDecrypt("", 38));
        if (filePath != null) {
            // A null path means the write failed, so only the dialog is closed and no scan or
            // Snackbar follows.
            MediaScannerConnection.scanFile(context, new String[]{filePath}, null, new MediaScanCompletedListener2(this, filePath, 1));
        } else {
            CommonUtils.dismissDialog();
        }
    }

    //扫描完成，可以进行显示结果操作了，此方法不是UI线程
    private void onScanCompleted(String path, String uri, Uri contentUri) {
        Intent intent = new Intent(stringDecrypt("", 38));
        intent.setData(contentUri);
        // The dialog is dismissed before the Snackbar is posted, so the result message appears
        // after the loading state ends.
        context.sendBroadcast(intent);

        CommonUtils.dismissDialog();

        runOnUiThread(() -> showShareResult(path));
    }

    /**
     * Reads message two characters at a time, turning each character into a 4-bit value through
     * its position in a lookup string (high nibble first). It then XORs the first byte with a
     * constant and each later byte with the previous decoded byte XOR a seed taken from version.
     * Any exception is printed and an empty string is returned.
     */
    public static String stringDecrypt(final String message, final int version) {
        try {
            char[] chars = message.toCharArray();
            byte[] bytes = new byte[message.length() / 2];
            for (int i = 0; i < bytes.length; i++)
                bytes[i] = (byte) (("".indexOf(chars[2 * i]) << 4) | "".indexOf(chars[2 * i + 1]));
            byte v;
            byte init = (byte) (version ^ 0x15);
            bytes[0] ^= 0x1c;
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
     * Static forwarders like this one take the activity explicitly so that outside callers can
     * reach private handlers; onToolClick does nothing.
     */
    public static void onColorMakeClick(PictureColorMakeActivity activity, View view) {
        activity.handleSelectColor(view);
    }

    public static void onToolClick(View view) {
        noOp(view);
    }

    public static void onSaveComplete(PictureColorMakeActivity activity, String path, String uri, Uri contentUri) {
        activity.onScanCompleted(path, uri, contentUri);
    }
}
