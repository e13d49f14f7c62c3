/*
 * Lets the user pick one of several launcher icons by switching which launcher activity-alias is
 * enabled, then closes the app so the choice takes effect. initActivity restores the stored
 * position into the radio buttons and wires each row and radio to a fixed position. Every
 * selection goes through check, which skips a position already stored, updates the radios via
 * defaultCheck, saves the position in ConfigDbCache, and toggles components through
 * LauncherAliasManager. Position -1 restores the default launcher component instead of an alias.
 * The app exits 500 ms after any real change.
 */
package com.dallevex.vip.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.R;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityHomeIconBinding;
import com.dallevex.vip.service.db.ConfigDbCache;
import com.dallevex.vip.service.db.ThemeHelper;
import com.dallevex.vip.utils.LauncherAliasManager;
import com.dallevex.vip.utils.RoundedWarningDialog;

import org.apache.commons.lang3.StringUtils;


/**
 * 首页图标界面
 */
public class HomeIconActivity extends BaseActivity<ActivityHomeIconBinding> {
    private static final String TAG = "";


    /**
     * Computed once at class load with the same arguments as the key lookups in initActivity and
     * check.
     */
    private static final String CACHE_KEY = stringDecrypt("", 47);

    @Override
    public void initActivity(Bundle savedInstanceState) {

        // Bar text and icons are dark unless uiMode equals exactly NIGHT_YES combined with
        // TYPE_NORMAL; any other uiMode bits count as light mode.
        ImmersionBar.with(this)
                .titleBarMarginTop(binding.appBarLayout)
                .transparentBar()
                .statusBarDarkFont(getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL))
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL))
                .init();

        binding.activityMain.setBackground(ThemeHelper.createGradientBackground(context));

        binding.back.setOnClickListener(this::onBackClick);

        // The stored value is the last position saved by check, kept as a decimal string such as
        // "3".
        String homeIcon = (String) ConfigDbCache.get("", stringDecrypt("", 47));
        Log.i(TAG, String.valueOf(homeIcon));
        // A non-empty value must be numeric, or parseInt throws NumberFormatException and
        // initialization stops here.
        if (com.dallevex.vip.utils.StringUtils.isNotEmpty(homeIcon)) {
            defaultCheck(Integer.parseInt(homeIcon));
        }

        binding.buttonNeutral.setOnClickListener(this::showInfoDialog);
        // Each row and its radio are wired to the same position, so tapping either has the same
        // effect.
        binding.itemOne.setOnClickListener(this::onItemZeroClick);
        binding.oneRadio.setOnClickListener(this::onRadio0Click);

        binding.itemOne1.setOnClickListener(this::onItemOneClick);
        binding.oneRadio1.setOnClickListener(this::onRadio1Click);

        binding.itemOne2.setOnClickListener(this::onItemTwoClick);
        binding.oneRadio2.setOnClickListener(this::onRadio2Click);
        binding.itemOne3.setOnClickListener(this::onItemThreeClick);

        binding.oneRadio3.setOnClickListener(this::onRadio3Click);
        binding.itemOne4.setOnClickListener(this::onItemFourClick);
        binding.oneRadio4.setOnClickListener(this::onRadio4Click);

        binding.itemOne5.setOnClickListener(this::onItemFiveClick);
        binding.oneRadio5.setOnClickListener(this::onRadio5Click);
        binding.itemOne6.setOnClickListener(this::onItemSixClick);

        binding.oneRadio6.setOnClickListener(this::onRadio6Click);
        binding.itemOne7.setOnClickListener(this::onItemSevenClick);
        binding.oneRadio7.setOnClickListener(this::onRadio7Click);

        binding.itemOne8.setOnClickListener(this::onItemEightClick);
        binding.oneRadio8.setOnClickListener(this::onRadio8Click);
        binding.itemOne9.setOnClickListener(this::onItemNineClick);

        binding.oneRadio9.setOnClickListener(this::onRadio9Click);
        binding.itemOne10.setOnClickListener(this::onItemTenClick);
        binding.oneRadio10.setOnClickListener(this::onRadio10Click);
        binding.itemOne11.setOnClickListener(this::onItemElevenClick);

        binding.oneRadio11.setOnClickListener(this::onRadio11Click);
    }

    /**
     * 默认选中
     *
     * @param position 下标
     */
    private void defaultCheck(int position) {
        // 处理默认选中项
        clearChecked();
        // Position 0 is shown by two rows at once (oneRadio and oneRadio4), because both item four
        // and radio four also call check(0).
        if (position == 0) {
            binding.oneRadio.setChecked(true);
            binding.oneRadio4.setChecked(true);
        } else if (position == 1) {
            binding.oneRadio1.setChecked(true);
        } else if (position == 2) {
            binding.oneRadio2.setChecked(true);
        } else if (position == 3) {
            binding.oneRadio3.setChecked(true);
        } else if (position == 4) {
            // From here on the radio suffix is one more than the position, since the fourth row
            // shares position 0.
            binding.oneRadio5.setChecked(true);
        } else if (position == 5) {
            binding.oneRadio6.setChecked(true);
        } else if (position == 6) {
            binding.oneRadio7.setChecked(true);
        } else if (position == 7) {
            binding.oneRadio8.setChecked(true);
        } else if (position == 8) {
            binding.oneRadio9.setChecked(true);
        } else if (position == 9) {
            binding.oneRadio10.setChecked(true);
        } else if (position == 10) {
            binding.oneRadio11.setChecked(true);
        }
    }

    /**
     * 取消全部选中
     */
    private void clearChecked() {
        // Clearing first is what makes the radios act as one group; defaultCheck relies on it so
        // that at most one position stays checked.
        binding.oneRadio.setChecked(false);
        binding.oneRadio1.setChecked(false);
        binding.oneRadio2.setChecked(false);
        binding.oneRadio3.setChecked(false);
        binding.oneRadio4.setChecked(false);
        binding.oneRadio5.setChecked(false);
        binding.oneRadio6.setChecked(false);
        binding.oneRadio7.setChecked(false);
        binding.oneRadio8.setChecked(false);
        binding.oneRadio9.setChecked(false);
        binding.oneRadio10.setChecked(false);
        binding.oneRadio11.setChecked(false);
    }

    void onBackClick(View view) {
        // Routes through the dispatcher so any registered back callbacks run before the activity
        // closes.
        getOnBackPressedDispatcher().onBackPressed();
    }

    void showInfoDialog(View view) {
        RoundedWarningDialog dialog = new RoundedWarningDialog(context);
        String title = stringDecrypt("", 47);
        TextView alertTitle = dialog.binding.alertTitle;
        if (alertTitle != null) {
            alertTitle.setVisibility(View.VISIBLE);
            alertTitle.setText(title);
        }
        dialog.maxLines = 5;
        dialog.setWarning(ContextCompat.getDrawable(this.context, R.drawable.ic_info_outline),
                stringDecrypt("", 47),
                stringDecrypt("", 47));

        // The negative button only dismisses; the positive one hands the dialog to
        // ConsumerDispatcher with selector 0.
        dialog.setNegativeButton(stringDecrypt("", 47), new DialogDismissConsumer());

        dialog.setPositiveButton(stringDecrypt("", 47),
                new ConsumerDispatcher(this, 0));

        Dialog alertDlg = dialog.dialog;
        alertDlg.show();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            int screenWidth = getWindowManager().getCurrentWindowMetrics().getBounds().width();
            // Multiplying before dividing keeps the result exact, for example 1080 * 8 / 10 = 864;
            // 8 / 10 alone would be integer 0.
            int dialogWidth = screenWidth * 8 / 10;
            alertDlg.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Dismisses the dialog, then selects position -1, which re-enables the default launcher
     * component.
     */
    void checkAndDismiss(AlertDialog dialog) {
        dialog.dismiss();
        check(-1);
    }

    void onItemZeroClick(View view) {
        check(0);
    }

    /**
     * Static forwarders that take the activity explicitly and call the matching instance handler.
     */
    static void onRadio0Click2(HomeIconActivity activity, View view) {
        activity.onRadio0Click(view);
    }

    static void onRadio2Click2(HomeIconActivity activity, View view) {
        activity.onRadio2Click(view);
    }

    static void onRadio4Click2(HomeIconActivity activity, View view) {
        activity.onRadio4Click(view);
    }

    static void onRadio7Click2(HomeIconActivity activity, View view) {
        activity.onRadio7Click(view);
    }

    static void onRadio10Click2(HomeIconActivity activity, View view) {
        activity.onRadio10Click(view);
    }

    void onRadio0Click(View view) {
        check(0);
    }

    private void onItemOneClick(View view) {
        check(1);
    }

    void onRadio1Click(View view) {
        check(1);
    }

    private void onItemTwoClick(View view) {
        check(2);
    }

    void onRadio2Click(View view) {
        check(2);
    }

    private void onItemThreeClick(View view) {
        check(3);
    }

    void onRadio3Click(View view) {
        check(3);
    }

    /**
     * Row four maps to position 0, not 3, matching the paired radio in defaultCheck.
     */
    private void onItemFourClick(View view) {
        check(0);
    }

    void onRadio4Click(View view) {
        check(0);
    }

    /**
     * Rows after the fourth use position = row index minus one: row five gives 4.
     */
    void onItemFiveClick(View view) {
        check(4);
    }

    private void onRadio5Click(View view) {
        check(4);
    }

    private void onItemSixClick(View view) {
        check(5);
    }

    private void onRadio6Click(View view) {
        check(5);
    }

    private void onItemSevenClick(View view) {
        check(6);
    }

    void onRadio7Click(View view) {
        check(6);
    }

    void onItemEightClick(View view) {
        check(7);
    }

    public void onRadio8Click(View view) {
        check(7);
    }

    private void onItemNineClick(View view) {
        check(8);
    }

    private void onRadio9Click(View view) {
        check(8);
    }

    private void onItemTenClick(View view) {
        check(9);
    }

    private void onRadio10Click(View view) {
        check(9);
    }

    private void onItemElevenClick(View view) {
        check(10);
    }

    private void onRadio11Click(View view) {
        check(10);
    }

    /**
     * Positions 0 to 10 index LauncherAliasManager.aliasNames, so that array needs at least 11
     * entries; -1 means the default component.
     */
    private void check(int position) {
        String positionKey = String.valueOf(position);
        String cached = (String) ConfigDbCache.get("", stringDecrypt("", 47));
        // Re-selecting the stored position returns early, so no component is toggled and the app
        // does not restart.
        if (StringUtils.equals(positionKey, cached)) {
            return;
        }
        defaultCheck(position);
        // The position is saved before any component changes, so initActivity shows it on the next
        // launch.
        ConfigDbCache.put(positionKey, stringDecrypt("", 47));

        LauncherAliasManager launcherAliasEnabled = new LauncherAliasManager(context);

        // 关闭全部
        for (String activity : LauncherAliasManager.aliasNames) {
            // Every alias is disabled first so that only the one enabled below stays active.
            launcherAliasEnabled.setAliasEnabled(activity, false);
        }

        ComponentName enabledComponent = launcherAliasEnabled.launcherComponent;
        // 开启对应的
        if (position == -1) {
            // For -1 the class of the main launcher component is enabled by name through the same
            // alias call.
            launcherAliasEnabled.setAliasEnabled(enabledComponent.getClassName(), true);
        } else {
            launcherAliasEnabled.setAliasEnabled(LauncherAliasManager.aliasNames[position], true);
        }

        Intent intent = new Intent(LauncherAliasManager.decodeString(""));
        intent.addCategory(LauncherAliasManager.decodeString(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The main launcher component stays enabled only for -1; choosing an alias disables it, so
        // only one launcher entry remains.
        final int componentState = position == -1 ?
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        launcherAliasEnabled.packageManager.setComponentEnabledSetting(enabledComponent, componentState, PackageManager.DONT_KILL_APP);
        Toast.makeText(context,
                stringDecrypt("", 47),
                Toast.LENGTH_SHORT).show();
        // 延迟500毫秒后退出应用
        new Handler().postDelayed(this::exitApp, 500);
    }

    /**
     * finishAffinity closes every activity in this task, and System.exit then ends the process.
     */
    private void exitApp() {
        finishAffinity();
        System.exit(0);
    }

    /**
     * 解码十六进制编码并经异或链加密的字符串
     */
    public static String stringDecrypt(String encoded, int key) {
        try {
            // Each output byte comes from two input characters; an odd trailing character is
            // ignored.
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                // Each character's index in the lookup string gives one nibble: the first gives
                // the high four bits, the second the low four.
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // With key 47 (0x2F) the mask is 0x2F ^ 0x67 = 0x48.
            byte mask = (byte) (key ^ 0x67);
            byte current = (byte) (bytes[0] ^ 0x64);
            bytes[0] = current;
            // Chained XOR: each byte becomes the previous decoded byte XOR the raw byte XOR the
            // mask, so every byte depends on all before it.
            for (int index = 1; index < length; index++) {
                current = (byte) (current ^ bytes[index] ^ mask);
                bytes[index] = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
