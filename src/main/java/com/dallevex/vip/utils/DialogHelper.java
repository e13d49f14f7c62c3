/*
 * Builds the app's pop-up dialogs from remote configuration values read through AppConfig, and
 * decodes the hex string constants those dialogs use as labels and comparison values. The update
 * dialog and the info dialog inflate the same DialogInformBinding layout. Each fills that layout
 * with configured text, hides buttons whose text is empty, and then shows it. After the dialog is
 * shown, its window gets a zero-alpha background and, on API 30 and later, a width of 80% of the
 * window. The choice dialog reads its current index from ConfigDbCache and passes the chosen item
 * to LanguageSelectListener. The notice entry point only forwards the configured notice text.
 */
package com.dallevex.vip.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowMetrics;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dallevex.vip.ConfigKeys;
import com.dallevex.vip.R;
import com.dallevex.vip.activity.AvatarDialogClickListener;
import com.dallevex.vip.activity.BannerClickDispatcher;
import com.dallevex.vip.activity.MusicPlayClickListener;
import com.dallevex.vip.adapter.ActionClickListener;
import com.dallevex.vip.application.Application;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.DialogInformBinding;
import com.dallevex.vip.service.db.ConfigDbCache;
import com.dallevex.vip.service.db.ThemeHelper;

import java.util.Arrays;
import java.util.stream.Collectors;

public final class DialogHelper {

    /**
     * 十六进制串 XOR 异或解密
     */
    public static String decodeHexXor(String hex) {
        // Input that is empty or one character long gives len 0, so bytes[0] throws; the exception
        // is caught and "" is returned.
        try {
            // An odd trailing character is ignored, because only whole pairs are read.
            int len = hex.length() / 2;
            char[] chs = hex.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++)
                bytes[i] = (byte) ((("0123456789abcdef".indexOf(chs[i * 2]) << 4) | "0123456789abcdef".indexOf(chs[i * 2 + 1])));
            // The first byte is XORed with a fixed mask. After that, out[i] = out[i-1] ^ in[i] ^
            // 69, so every byte depends on the one decoded before it and decoding must run left to
            // right.
            byte k = (byte) 69, prev = (byte) (bytes[0] ^ 0x1c);
            bytes[0] = prev;
            for (int i = 1; i < len; i++) {
                prev = (byte) (prev ^ bytes[i] ^ k);
                bytes[i] = prev;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 远程配置的版本号与当前版本不一致时显示升级弹窗。
     * 是否允许取消弹窗由配置项决定；文案为空的按钮会被隐藏。
     *
     * @param activity 宿主 Activity
     */
    public static void showUpdateDialog(Activity activity) {
        // String.valueOf turns a missing value into the text "null", so equals below never throws.
        // If the package lookup fails, currentVersion stays null, the comparison is false, and the
        // dialog is shown.
        final String remoteVersion = String.valueOf(com.dallevex.vip.AppConfig.getConfig(ConfigKeys.ConfigKey.VERSION.key));
        final Context context = Application.context;
        final PackageManager packageManager = context.getPackageManager();
        String currentVersion = null;
        try {
            currentVersion = packageManager.getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 版本一致（当前已是最新版）则不弹窗
        if (remoteVersion.equals(currentVersion)) {
            return;
        }

        // Commons-lang StringUtils.equals is null-safe. It compares the configured value with a
        // decoded constant.
        final boolean cancelable = org.apache.commons.lang3.StringUtils.equals(
                String.valueOf(com.dallevex.vip.AppConfig.getConfig(ConfigKeys.ConfigKey.CANCELABLE.key)),
                decodeHexXor("f91c7920307a"));

        DialogInformBinding binding = DialogInformBinding.inflate(LayoutInflater.from(activity));
        binding.activityMain.setBackground(ThemeHelper.createGradientBackground(activity));
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setView(binding.getRoot());
        // When the flag is true the dialog cannot be cancelled. The same flag is handed to the
        // button listeners, which dismiss the dialog only when it is false.
        dialog.setCancelable(cancelable ? false : true);
        dialog.setOnShowListener(new NoOpShowListener());
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.inform_dialog_style);
        // 窗口背景使用 alpha 为 0 的 drawable
        Drawable transparentDrawable = ContextCompat.getDrawable(activity, R.drawable.transparent_bg);
        transparentDrawable.setAlpha(0);
        dialog.getWindow().setBackgroundDrawable(transparentDrawable);

        binding.imageTag.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.support));
        binding.imageCard.setVisibility(android.view.View.GONE);

        String title = String.valueOf(com.dallevex.vip.AppConfig.getConfig(ConfigKeys.ConfigKey.TITLE.key));
        String subTitle = String.valueOf(com.dallevex.vip.AppConfig.getConfig(ConfigKeys.ConfigKey.SUBTITLE.key));
        binding.title.setText(title);
        binding.subTitle.setText(subTitle);

        // Button text is taken from String.valueOf of the config value. The visibility checks
        // below test the raw config value, not this text.
        binding.button1.setText(String.valueOf(com.dallevex.vip.AppConfig.getConfig(ConfigKeys.ConfigKey.BUTTON1.key)));
        binding.button2.setText(String.valueOf(com.dallevex.vip.AppConfig.getConfig(ConfigKeys.ConfigKey.BUTTON2.key)));
        binding.button3.setText(String.valueOf(com.dallevex.vip.AppConfig.getConfig(ConfigKeys.ConfigKey.BUTTON3.key)));

        if (Build.VERSION.SDK_INT >= 30) {
            // API 30+ 将弹窗宽度设为窗口宽度的 80%
            WindowMetrics metrics = activity.getWindowManager()
                    .getCurrentWindowMetrics();
            // Multiplying before dividing keeps precision: a width of 1079 gives 8632/10 = 863,
            // while dividing first would give 107*8 = 856. Below API 30 the layout is left
            // unchanged.
            int width = metrics.getBounds().width() * 8 / 10;
            dialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
        }

        if (StringUtils.isNull(com.dallevex.vip.AppConfig.getConfig(ConfigKeys.ConfigKey.BUTTON1.key))) {
            binding.button1.setVisibility(android.view.View.GONE);
        }
        if (StringUtils.isNull(com.dallevex.vip.AppConfig.getConfig(ConfigKeys.ConfigKey.BUTTON2.key))) {
            binding.button2.setVisibility(android.view.View.GONE);
        }
        if (StringUtils.isNull(com.dallevex.vip.AppConfig.getConfig(ConfigKeys.ConfigKey.BUTTON3.key))) {
            binding.button3.setVisibility(android.view.View.GONE);
        }

        // Each button listener gets the activity, the cancel flag and this dialog. Button 1 opens
        // the support URL and button 2 the contact URL.
        binding.button1.setOnClickListener(new LinkOpenDismissListener(activity, cancelable, dialog));
        binding.button2.setOnClickListener(new LinkOpenClickListener(activity, cancelable, dialog));
        binding.button3.setOnClickListener(new LinkClickListener(activity, cancelable, dialog));
    }

    /**
     * 将配置中的公告文本交给 {@link CommonUtils#shareText} 处理。
     *
     * @param activity 宿主 Activity
     */
    public static void showNoticeDialog(Activity activity) {
        CommonUtils.shareText(activity,
                com.dallevex.vip.AppConfig.getStringValue(ConfigKeys.ConfigKey.NOTICE));
    }

    /**
     * 显示单选列表对话框，选项由 MediaType 枚举过滤、映射得到，
     * 当前选中项从配置读取，点击确定后交给 {@link LanguageSelectListener} 处理。
     *
     * @param activity            宿主 Activity
     */
    public static void showChoiceDialog(Activity activity) {
        final String choiceKey = ConfigKeys.ConfigKey.CHOICE.key;
        // Integer.parseInt throws NumberFormatException, which is not caught here, if the stored
        // value is missing or not a number.
        int optionIntValue = Integer.parseInt((String) ConfigDbCache.get(decodeHexXor("2c"), choiceKey));

        // Items follow the declaration order of MediaType after filtering. optionIntValue is
        // therefore an index into this filtered list, not into all enum values.
        final String[] items = Arrays.stream(ConfigKeys.MediaType.values())
                .filter(new ResultPathFilter())
                .map(new com.google.android.material.color.utilities.MediaTypeKeyMapper(3))
                .collect(Collectors.toList()).toArray(new String[0]);

        // The positive listener receives the item array and the starting index. The single-choice
        // list has no listener of its own, and the negative button just closes the dialog.
        AlertDialog dialog = new MaterialAlertDialogBuilder(activity)
                .setPositiveButton(decodeHexXor("fb034a0e0e71"),
                        new LanguageSelectListener(activity, items, optionIntValue))
                .setNegativeButton(decodeHexXor("f92f5c35157b"), null)
                .setSingleChoiceItems(items, optionIntValue, null)
                .create();
        dialog.setTitle(decodeHexXor("f9284a242e6a031946170e7f"));

        dialog.show();
    }

    /**
     * 信息标题不为空时显示信息弹窗，展示配置中的标题、副标题、按钮文案与顶部图片；
     * 文案为空的按钮会被隐藏。
     *
     * @param activity 宿主 Activity
     */
    public static void showInfoDialog(BaseActivity activity) {
        // Nothing is built or shown when the configured info title is empty.
        if (!StringUtils.isNotEmpty(com.dallevex.vip.AppConfig.getStringValue(ConfigKeys.ConfigKey.INFO_TITLE))) {
            return;
        }
        DialogInformBinding binding = DialogInformBinding.inflate(
                LayoutInflater.from(activity));

        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        binding.activityMain.setBackground(ThemeHelper.createGradientBackground(activity));

        dialog.setView(binding.getRoot());
        dialog.setOnShowListener(new NoOpShowListener());
        dialog.show();
        // 窗口背景使用 alpha 为 0 的 drawable
        Drawable transparentDrawable = ContextCompat.getDrawable(activity, R.drawable.transparent_bg);
        transparentDrawable.setAlpha(0);
        dialog.getWindow().setBackgroundDrawable(transparentDrawable);

        // This dialog shows a different tag image from the update dialog and keeps the image card
        // visible.
        binding.imageTag.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.signature));

        binding.title.setText(com.dallevex.vip.AppConfig.getStringValue(ConfigKeys.ConfigKey.INFO_TITLE));
        binding.subTitle.setText(com.dallevex.vip.AppConfig.getStringValue(ConfigKeys.ConfigKey.INFO_SUBTITLE));
        binding.button1.setText(com.dallevex.vip.AppConfig.getStringValue(ConfigKeys.ConfigKey.INFO_BUTTON1));
        binding.button1.setOnClickListener(new AvatarDialogClickListener(dialog, 1));
        binding.button2.setText(com.dallevex.vip.AppConfig.getStringValue(ConfigKeys.ConfigKey.INFO_BUTTON2));
        binding.button2.setOnClickListener(new com.google.android.material.datepicker.DialogDismissClickListener(dialog, 11));
        binding.button3.setText(com.dallevex.vip.AppConfig.getStringValue(ConfigKeys.ConfigKey.INFO_BUTTON3));
        binding.button3.setOnClickListener(new BannerClickDispatcher(dialog, 9));

        if (Build.VERSION.SDK_INT >= 30) {
            // API 30+ 将弹窗宽度设为窗口宽度的 80%
            WindowMetrics metrics = activity.getWindowManager()
                    .getCurrentWindowMetrics();
            int width = metrics.getBounds().width() * 8 / 10;
            dialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
        }

        // The info dialog hides buttons by testing the string value for emptiness, whereas the
        // update dialog tests the raw config object.
        if (StringUtils.isEmpty(com.dallevex.vip.AppConfig.getStringValue(ConfigKeys.ConfigKey.INFO_BUTTON1))) {
            binding.button1.setVisibility(android.view.View.GONE);
        }
        if (StringUtils.isEmpty(com.dallevex.vip.AppConfig.getStringValue(ConfigKeys.ConfigKey.INFO_BUTTON2))) {
            binding.button2.setVisibility(android.view.View.GONE);
        }
        if (StringUtils.isEmpty(com.dallevex.vip.AppConfig.getStringValue(ConfigKeys.ConfigKey.INFO_BUTTON3))) {
            binding.button3.setVisibility(android.view.View.GONE);
        }

        // 以下监听器会替换上面设置的监听器
        binding.button1.setOnClickListener(new SettingsOpenListener(activity, dialog));
        binding.button2.setOnClickListener(new ActionClickListener(activity, dialog, 1));
        binding.button3.setOnClickListener(new MusicPlayClickListener(1, activity, dialog));

        // The top image is requested only for a non-empty URL; otherwise the image view keeps
        // whatever the layout gives it.
        final String imageUrl = com.dallevex.vip.AppConfig.getStringValue(ConfigKeys.ConfigKey.IMAGE_URL);
        if (StringUtils.isNotEmpty(imageUrl)) {
            // 以原始尺寸、最高优先级加载顶部图片
            androidx.activity.GlideCacheOptions.cacheAll(com.bumptech.glide.Glide.with(activity)
                    .load(imageUrl).centerInside()
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .priority(com.bumptech.glide.Priority.IMMEDIATE)).into(binding.image);
        }
    }
}
