package com.dallevex.vip.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallevex.vip.AppConfig;
import com.dallevex.vip.ConfigKeys;
import com.dallevex.vip.R;
import com.dallevex.vip.activity.BrowserActivity;
import com.dallevex.vip.activity.DownActivity;
import com.dallevex.vip.activity.HomeIconActivity;
import com.dallevex.vip.activity.MyCollectionActivity;
import com.dallevex.vip.base.BaseFragment;
import com.dallevex.vip.databinding.DialogLockBinding;
import com.dallevex.vip.databinding.FragmentFourBinding;
import com.dallevex.vip.service.db.ConfigDbCache;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class FourFragment extends BaseFragment<FragmentFourBinding> {
    @Override
    public void lazyLoad() {
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentFourBinding binding, @NonNull FragmentActivity requireActivity) {
        final Object title = AppConfig.getConfig(ConfigKeys.ConfigKey.TITLE.key);
        final Object subtitle = AppConfig.getConfig(ConfigKeys.ConfigKey.SUBTITLE.key);
        if (title != null) {
            binding.title.setText(com.dallevex.vip.utils.StringUtils.nvl(title, "").toString());
        }
        if (subtitle != null) {
            binding.subtitle.setText(com.dallevex.vip.utils.StringUtils.nvl(subtitle, "").toString());
        }
        final Drawable navi3 = ContextCompat.getDrawable(context, R.drawable.t3);
        navi3.setColorFilter(ContextCompat.getColor(context, R.color.primaryTextColor), PorterDuff.Mode.SRC_IN);
        binding.towBottomImage.setImageDrawable(navi3);
        binding.towBottomImage.setOnClickListener(v -> {
            onFirstButtonClick(v);
        });

        binding.name.setText(AppConfig.getStringValue(ConfigKeys.ConfigKey.NAME));
        binding.content.setText(AppConfig.getStringValue(ConfigKeys.ConfigKey.CONTENT));
        binding.size.setText(AppConfig.getStringValue(ConfigKeys.ConfigKey.SIZE));

        binding.one.setOnClickListener((v) -> {
            openDownloads(v);
        });
        binding.two.setOnClickListener((v) -> {
            onSecondButtonClick(v);
        });
        binding.three.setOnClickListener((v) -> {
            showLockDialog(v);
        });
        try {
            final ArrayList<HashMap<String, Object>> fourList = getFourList(ConfigKeys.ConfigKey.FOUR_LIST);
            final HashMap<String, Object> item1 = fourList.get(0);
            binding.oneName.setText(String.valueOf(item1.get(ConfigKeys.ConfigKey.ONE_NAME.key)));
            binding.oneContent.setText(String.valueOf(item1.get(ConfigKeys.ConfigKey.ONE_CONTENT.key)));
            binding.itemOne.setOnClickListener(v -> {
                final Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(stringDecrypt("", 25), String.valueOf(item1.get(ConfigKeys.ConfigKey.DETAIL.key)));
                startActivity(intent);
            });
            final HashMap<String, Object> item2 = fourList.get(1);
            binding.twoName.setText(String.valueOf(item2.get(ConfigKeys.ConfigKey.ONE_NAME.key)));
            binding.twoContent.setText(String.valueOf(item2.get(ConfigKeys.ConfigKey.ONE_CONTENT.key)));
            binding.itemTwo.setOnClickListener(v -> {
                final Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(stringDecrypt("", 25), String.valueOf(item2.get(ConfigKeys.ConfigKey.DETAIL.key)));
                startActivity(intent);
            });
            final HashMap<String, Object> item3 = fourList.get(2);
            binding.threeName.setText(String.valueOf(item3.get(ConfigKeys.ConfigKey.ONE_NAME.key)));
            binding.threeContent.setText(String.valueOf(item3.get(ConfigKeys.ConfigKey.ONE_CONTENT.key)));
            binding.itemThree.setOnClickListener(v -> {
                openBrowser(item3, v);
            });
            final HashMap<String, Object> item4 = fourList.get(3);
            binding.fourName.setText(String.valueOf(item4.get(ConfigKeys.ConfigKey.ONE_NAME.key)));
            binding.fourContent.setText(String.valueOf(item4.get(ConfigKeys.ConfigKey.ONE_CONTENT.key)));
            binding.itemFour.setOnClickListener(v -> {
                final Intent intent = new Intent(context, BrowserActivity.class);
                intent.setAction(stringDecrypt("", 25));
                intent.putExtra(stringDecrypt("", 25), String.valueOf(item4.get(ConfigKeys.ConfigKey.DETAIL.key)));
                startActivity(intent);
            });

        } catch (Exception e) {
            // a missing or malformed list leaves the remaining items unset
        }
        binding.four.setOnClickListener((v) -> {
            openMyCollection(v);
        });
        binding.five.setOnClickListener((v) -> {
            openHomeIcon(v);
        });
    }

    private void openBrowser(HashMap<String, Object> item3, View v) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(stringDecrypt("", 25), String.valueOf(item3.get(ConfigKeys.ConfigKey.DETAIL.key)));
        startActivity(intent);
    }

    public void showLockDialog(View v) {
        final DialogLockBinding inflate = DialogLockBinding.inflate(LayoutInflater.from(context));
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(inflate.getRoot());
        bottomSheetDialog.setOnShowListener(dialog -> {
            onLockSheetShow(bottomSheetDialog, inflate, dialog);
        });
        bottomSheetDialog.show();
        bottomSheetDialog.getWindow().setWindowAnimations(R.style.BottomSheetDialogAnimation);
        CommonUtils.setCardCorners(context, inflate.getRoot(), 36, 36, 0, 0);
        inflate.button1.setOnClickListener(v1 -> {
            dismissSheet(bottomSheetDialog, v1);
        });
        inflate.button2.setOnClickListener(v1 -> {
            confirmLockPassword(inflate, bottomSheetDialog, v1);
        });
    }

    public static void lambda$initView$3(BottomSheetDialog bottomSheetDialog, View v) {
        dismissSheet(bottomSheetDialog, v);
    }

    private static void dismissSheet(BottomSheetDialog bottomSheetDialog, View v) {
        bottomSheetDialog.dismiss();
    }

    private void openMyCollection(View v) {
        try {
            Intent intent = new Intent(context, MyCollectionActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void confirmLockPassword(DialogLockBinding inflate, BottomSheetDialog bottomSheetDialog, View v) {
        String pass1 = (String) Optional.ofNullable(inflate.textInputEditText1.getText()).map(v1 -> v1.toString())
                .orElse("");
        String pass2 = (String) Optional.ofNullable(inflate.textInputEditText2.getText()).map(v2 -> v2.toString())
                .orElse("");
        if (StringUtils.isAnyEmpty(pass1, pass2)) {
            Toast.makeText(context, stringDecrypt("", 25), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!StringUtils.equals(pass1, pass2)) {
            Toast.makeText(context, stringDecrypt("", 25), Toast.LENGTH_SHORT).show();
            return;
        }
        bottomSheetDialog.dismiss();
        final String name = ConfigKeys.ExtraType.LOCK_PASSWORD.name();
        ConfigDbCache.put(pass2, name);
        Toast.makeText(context, stringDecrypt("", 25), Toast.LENGTH_SHORT).show();
    }

    public void openHomeIcon(View v) {
        Intent intent = new Intent(context, HomeIconActivity.class);
        startActivity(intent);
    }

    public void onLockSheetShow(BottomSheetDialog dialog, DialogLockBinding binding, DialogInterface dialogI) {
        final FrameLayout frameLayout = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        BottomSheetBehavior<FrameLayout> behaviour = BottomSheetBehavior
                .from(Objects.requireNonNull(frameLayout));
        behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
        behaviour.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View view, float v) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.line.getLayoutParams();
                layoutParams.width = CommonUtils.dpToPx(context, 40 * (v + 1));
                binding.line.setLayoutParams(layoutParams);
            }

            @Override
            public void onStateChanged(@NonNull View view, int i) {

            }
        });
    }

    public void openDownloads(View v) {
        Intent intent = new Intent(context, DownActivity.class);
        startActivity(intent);
    }

    public void onSecondButtonClick(View v) {
        DialogHelper.showNoticeDialog(context);
    }

    public void onFirstButtonClick(View v) {
        DialogHelper.showNoticeDialog(context);
    }

    public ArrayList<HashMap<String, Object>> getFourList(ConfigKeys.ConfigKey configKey) {
        Object value = AppConfig.getValue(configKey);
        final String json = new Gson().toJson(value);
        return new Gson().fromJson(json, new TypeToken<ArrayList<HashMap<String, Object>>>() {
        }.getType());
    }

    @Override
    public String getPageName() {
        return stringDecrypt("", 25);
    }

    public static String stringDecrypt(String ciphertext, int key) {
        try {
            // decodes character pairs into bytes, then undoes the chained XOR
            int len = ciphertext.length() / 2;
            char[] chars = ciphertext.toCharArray();
            byte[] output = new byte[len];
            for (int i = 0; i < len; ++i) {
                output[i] = (byte)((("".indexOf(chars[2 * i])) << 4) | "".indexOf(chars[2 * i + 1]));
            }
            byte k = (byte)(key ^ 0x72);
            output[0] = (byte)(output[0] ^ 0x69);
            for (int i = 1; i < len; ++i) {
                output[i] = (byte)(output[i] ^ output[i - 1] ^ k);
            }
            return new String(output, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
