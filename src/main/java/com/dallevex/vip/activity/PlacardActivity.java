/*
 * Builds a placard image from the user's text and saves it to the gallery. The first button checks
 * that the input is not empty, shows the shared loading dialog and has Glide fetch a bitmap from
 * an address made of a decoded prefix plus the text, which AppGlideTarget places in the image
 * view. The second button shows the same dialog and starts a worker thread that writes the shown
 * bitmap to a timestamped file, scans it into the media store and then reports the path. Titles,
 * messages and the address prefix come from stringDecrypt at run time.
 */
package com.dallevex.vip.activity;

import android.view.View;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityPlacardBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.StoragePaths;

import java.text.SimpleDateFormat;
import java.util.Date;

@Inverse("小人举牌生成")
public class PlacardActivity extends BaseActivity<ActivityPlacardBinding> {

    @Override
    public String getPageName() {
        return stringDecrypt("", 40);
    }

    /**
     * 当Activity创建时回调
     *
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    public void initActivity(Bundle savedInstanceState) {
        //沉浸式状态栏
        ImmersionBar.with(this)
                .transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();
        //工具栏导航图标
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 40));
        binding.ctl.setSubtitle(stringDecrypt("", 40));
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        //设置手势区域
        CommonUtils.setInsetsPadding(binding.linear, 10);
        //生成举牌图片
        binding.button1.setOnClickListener(v -> generatePlacard());
        //保存到相册
        binding.button2.setOnClickListener(v -> {
            CommonUtils.showLoadingDialog(context);
            // Saving runs off the main thread, so the final toast is posted back through
            // runOnUiThread.
            new Thread(this::saveImageToGallery).start();
        });
        //输入变化时清除错误提示
        binding.textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing clears any error shown on the input layout.
                binding.textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void generatePlacard() {
        // Empty or null input only shows a toast, so no request starts and the loading dialog is
        // not shown.
        if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
            Toast.makeText(context, stringDecrypt("", 40), Toast.LENGTH_SHORT).show();
        } else {
            CommonUtils.showLoadingDialog(context);
            // The typed text is appended directly to the decoded prefix to form the load address.
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                    .asBitmap()
                    .load(stringDecrypt("", 40) + binding.textInputEditText.getText());
            // A custom target is used instead of the plain view so the dialog can be closed when
            // the bitmap arrives or the load fails.
            requestBuilder.into(new AppGlideTarget(binding.img));
        }
    }

    private class AppGlideTarget extends BitmapImageViewTarget {

        AppGlideTarget(ImageView img) {
            super(img);
        }

        // 图片加载完成后显示
        @Override
        protected final void setResource(Bitmap resource) {
            // A null bitmap leaves the dialog open and the previous image in place.
            if (resource != null) {
                CommonUtils.dismissDialog();
                binding.img.setImageBitmap(resource);
            }
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            // The parent call runs before the dialog closes.
            super.onLoadFailed(errorDrawable);
            CommonUtils.dismissDialog();
        }
    }

    /**
     * 显示保存文件信息，比如保存完成后文件所在的路径等
     *
     * @param message 需要显示的文件信息
     */
    private void showMessage(String message) {
        // The toast shows a decoded label followed by the part of the saved path after the storage
        // root.
        Toast.makeText(context, stringDecrypt("", 40) + CommonUtils.substringBetween(message, StoragePaths.getRootPath(), ""), Toast.LENGTH_SHORT).show();
    }

    /**
     * 将图片保存到相册中
     */
    private void saveImageToGallery() {
        //获取 ImageView 控件中的 Bitmap 对象
        Bitmap bitmap = ((BitmapDrawable) binding.img.getDrawable()).getBitmap();
        //保存的子目录
        String appSubDirectory = stringDecrypt("", 40) + StoragePaths.PathConstants.IMAGE_DIR;
        String subDirectory = stringDecrypt("", 40);
        // The file name embeds the current time, formatted with a decoded pattern, so it depends
        // on the moment of saving.
        String simpleDateFormat = new SimpleDateFormat(stringDecrypt("", 40)).format(new Date());
        //图片名称
        String name = stringDecrypt("", 40) + simpleDateFormat + stringDecrypt("", 40);
        //将 Bitmap 保存为图片文件
        String savedPath = CommonUtils.saveBitmapToFile(PlacardActivity.this, bitmap, appSubDirectory + subDirectory, name);
        // A null path means writing failed; the dialog is then closed with no message.
        if (savedPath != null) {
            //通知系统相册更新
            MediaScannerConnection.scanFile(context, new String[]{savedPath}, null, (path, uri) -> {
                //通过Uri广播更新系统相册
                Intent intent = new Intent(stringDecrypt("", 40));
                // The Uri from the scan is attached to a broadcast whose action is decoded at run
                // time.
                intent.setData(uri);
                context.sendBroadcast(intent);
                // 关闭加载对话框
                CommonUtils.dismissDialog();
                // The scan callback may run off the main thread, so the toast is posted to the UI
                // thread.
                runOnUiThread(() -> showMessage(savedPath));
            });
        } else {
            // 处理保存失败的情况
            CommonUtils.dismissDialog();
        }
    }

    /**
     * Hex-decodes the input: each character pair becomes one byte from the characters' positions
     * in a lookup alphabet. The bytes are then unchained with XOR using a key derived from k. Any
     * exception is printed and an empty string is returned.
     */
    public static String stringDecrypt(String d, int k) {
        try {
            // 十六进制解码后按异或链解密
            int length = d.length() / 2;
            char[] chars = d.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                // The first character of a pair supplies the high four bits, the second the low
                // four.
                int high = "".indexOf(chars[pos]) << 4;
                bytes[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // For k = 40, t is 40 ^ 63 = 23.
            byte t = (byte) (k ^ 0x3f);
            // Only the first byte is unmasked by a fixed constant; every later byte depends on it.
            byte prev = (byte) (bytes[0] ^ 0x52);
            bytes[0] = prev;
            for (int i = 1; i < length; i++) {
                // Each output byte is the previous output XOR the current input XOR t, so one
                // wrong byte corrupts all later ones.
                prev = (byte) (prev ^ bytes[i] ^ t);
                bytes[i] = prev;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Static bridges take an activity and an unused view and run the same actions as the two
     * buttons.
     */
    public static void generatePlacard(PlacardActivity activity, View view) {
        activity.generatePlacard();
    }

    /**
     * Repeats the second button's steps with the given activity's context.
     */
    public static void startBackgroundTask(PlacardActivity activity, View view) {
        CommonUtils.showLoadingDialog(activity.context);
        new Thread(activity::saveImageToGallery).start();
    }
}
