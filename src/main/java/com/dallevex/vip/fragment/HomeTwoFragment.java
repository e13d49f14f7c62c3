package com.dallevex.vip.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dallevex.vip.AppConfig;
import com.dallevex.vip.ClickDispatcher;
import com.dallevex.vip.RouteLauncher;
import com.dallevex.vip.activity.DownActivity;
import com.dallevex.vip.activity.NavigationClickListener;
import com.dallevex.vip.adapter.HomeTwoAdapter;
import com.dallevex.vip.base.BaseFragment;
import com.dallevex.vip.databinding.FragmentHomeTwoBinding;
import com.dallevex.vip.utils.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;

import com.dallevex.vip.ConfigKeys.StringKeys;

public class HomeTwoFragment extends BaseFragment<FragmentHomeTwoBinding> {
    private ArrayList<HashMap<String, Object>> listmap= new ArrayList<>();
    RouteLauncher routeLauncher;

    private static void onBackClick(FragmentActivity activity, View view) {
        activity.onBackPressed();
    }

    private void onDownClick(View view) {startActivity(new Intent(context, DownActivity.class));
    }

    public void onVipClick(View view) {
        DialogHelper.showNoticeDialog(context);
    }

    // Static entry points used by the click listener classes.
    public static void performVipClick(HomeTwoFragment fragment, View view) {
        fragment.onVipClick(view);
    }

    public static void performBackClick(FragmentActivity activity, View view) {
        onBackClick(activity, view);
    }

    public static void performDownClick(HomeTwoFragment fragment, View view) {
        fragment.onDownClick(view);
    }

    @Override
    public String getPageName() {
        return stringDecrypt("", 53);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    public void setInverseAspect(RouteLauncher nav){
        this.routeLauncher=nav;
    }

    @SuppressLint({"ClickableViewAccessibility", "UnsafeOptInUsageError", "ResourceAsColor"})
    @Override
    public void onInitView(Bundle savedInstanceState, FragmentHomeTwoBinding binding, FragmentActivity activity) {
        binding.title.setText(String.valueOf(com.dallevex.vip.utils.StringUtils.nvl(AppConfig.getConfig(StringKeys.homeTwoTitle.key), "")));
        binding.subtitle.setText(String.valueOf(com.dallevex.vip.utils.StringUtils.nvl(AppConfig.getConfig(StringKeys.homeTwoSubtitle.key), "")));
        binding.back.setOnClickListener(v -> performBackClick(activity, v));
        HashMap<String, Object> item = new HashMap<>();
        item.put(stringDecrypt("", 53), stringDecrypt("", 53));

    item.put(stringDecrypt("", 53), stringDecrypt("", 53));
    item.put(stringDecrypt("", 53), ContextCompat.getDrawable(context, 2131165617));
    item.put(stringDecrypt("", 53), stringDecrypt("", 53));
        listmap.add(item);
        HashMap<String, Object> item2 = new HashMap<>();
        item2.put(stringDecrypt("", 53), stringDecrypt("", 53));
        item2.put(stringDecrypt("", 53), stringDecrypt("", 53));
        item2.put(stringDecrypt("", 53), ContextCompat.getDrawable(context, 2131165628));
        item2.put(stringDecrypt("", 53), stringDecrypt("", 53));
        listmap.add(item2);
        HashMap<String, Object> item3 = new HashMap<>();
        item3.put(stringDecrypt("", 53), stringDecrypt("", 53));
        item3.put(stringDecrypt("", 53), stringDecrypt("", 53));
        item3.put(stringDecrypt("", 53), ContextCompat.getDrawable(context, 2131165619));
        item3.put(stringDecrypt("", 53), stringDecrypt("", 53));
        listmap.add(item3);
        HashMap<String, Object> item4 = new HashMap<>();
        item4.put(stringDecrypt("", 53), stringDecrypt("", 53));
        item4.put(stringDecrypt("", 53), stringDecrypt("", 53));
        item4.put(stringDecrypt("", 53), ContextCompat.getDrawable(context, 2131165604));
        item4.put(stringDecrypt("", 53), stringDecrypt("", 53));
        listmap.add(item4);
        HashMap<String, Object> item5 = new HashMap<>();
        item5.put(stringDecrypt("", 53), stringDecrypt("", 53));
        item5.put(stringDecrypt("", 53), stringDecrypt("", 53));
        item5.put(stringDecrypt("", 53), ContextCompat.getDrawable(context, 2131165624));
        item5.put(stringDecrypt("", 53), stringDecrypt("", 53));
        listmap.add(item5);
        HashMap<String, Object> item6 = new HashMap<>();
        item6.put(stringDecrypt("", 53), stringDecrypt("", 53));
        item6.put(stringDecrypt("", 53), stringDecrypt("", 53));
        item6.put(stringDecrypt("", 53), ContextCompat.getDrawable(context, 2131165586));
        item6.put(stringDecrypt("", 53), stringDecrypt("", 53));
        listmap.add(item6);
        HashMap<String, Object> item7 = new HashMap<>();
        item7.put(stringDecrypt("", 53), stringDecrypt("", 53));
        item7.put(stringDecrypt("", 53), stringDecrypt("", 53));
        item7.put(stringDecrypt("", 53), ContextCompat.getDrawable(context, 2131165608));
        item7.put(stringDecrypt("", 53), stringDecrypt("", 53));
        listmap.add(item7);
        if(routeLauncher!=null){
            HomeTwoAdapter he =new HomeTwoAdapter(routeLauncher,binding,listmap);
            binding.rv.setItemViewCacheSize(999);
            binding.rv.setAdapter(he);
            LinearLayoutManager lm =new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            binding.rv.setLayoutManager(lm);
            binding.down.setOnClickListener(new ClickDispatcher(this, 7));
            binding.iconCardV.setOnClickListener(new NavigationClickListener(this, 8));
        }
    }

    @Override
    public void lazyLoad() {

    }

    // Decodes a hex-encoded, XOR-chained string.
    public static String stringDecrypt(String key, int position) {
        try {
            int len = 2;
            String stringc = "";
            String stringb = key;
            byte[] data = new byte[stringb.length() / len];

            char[] hexChars = stringb.toCharArray();
            for (int i = 0; i < data.length; i++) {
                int index = i * len;
                data[i] = (byte) ((stringc.indexOf(hexChars[index]) << 4) | stringc.indexOf(hexChars[index + 1]));
            }
            byte xorKey = (byte) (position ^ 0x7a);

            data[0] = (byte) (data[0] ^ 0x59);
            for (int i = 1; i < data.length; i++) {
                data[i] = (byte) (data[i] ^ data[i - 1] ^ xorKey);
            }
            return new String(data, stringc);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
