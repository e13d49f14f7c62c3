/*
 * Builds a five-tab screen under a collapsing toolbar, each tab a HotSearchFragment made from one
 * url entry, paged by a ViewPager2 and labeled by a TabLayoutMediator. All wiring happens once in
 * initActivity, and every visible string comes from stringDecrypt, which turns hex text into bytes
 * and then undoes a chained XOR.
 */
package com.dallevex.vip.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.adapter.ViewPager2Adapter;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityHotSearchBinding;
import com.dallevex.vip.fragment.HotSearchFragment;

import java.util.ArrayList;

@Inverse("")
public class HotSearchActivity extends BaseActivity<ActivityHotSearchBinding> {

    /**
     * Indexes 0 to 4 feed the fragments in tab order, so moving an entry moves the content of the
     * matching tab.
     */
    private String[] url = {stringDecrypt("", 27), stringDecrypt("", 27), stringDecrypt("", 27), stringDecrypt("", 27), stringDecrypt("", 27), stringDecrypt("", 27)};

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Configuration uiMode 33 is night-yes (0x20) combined with normal type (0x01), so dark
        // bar icons are used everywhere except night mode on a normal-type device.
        ImmersionBar.with(this).transparentBar()
                .titleBar(binding.toolbar).statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33).init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 27));
        binding.ctl.setSubtitle(stringDecrypt("", 27));
        binding.toolbar.setNavigationOnClickListener(view -> navigateBack(this, view));
        // The two lists are parallel by index; the mediator reads tabTitles.get(position) for
        // every page, so both must hold five entries.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        ArrayList<String> tabTitles = new ArrayList<>();
        tabTitles.add(stringDecrypt("", 27));
        tabTitles.add(stringDecrypt("", 27));
        tabTitles.add(stringDecrypt("", 27));
        tabTitles.add(stringDecrypt("", 27));
        tabTitles.add(stringDecrypt("", 27));
        fragmentList.add(new HotSearchFragment(url[0]));
        fragmentList.add(new HotSearchFragment(url[1]));
        fragmentList.add(new HotSearchFragment(url[2]));
        fragmentList.add(new HotSearchFragment(url[3]));
        fragmentList.add(new HotSearchFragment(url[4]));
        ViewPager2Adapter adapter = new ViewPager2Adapter(HotSearchActivity.this, fragmentList);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setOffscreenPageLimit(2);
        // attach has to follow setAdapter, because the mediator builds its tabs from the adapter's
        // pages.
        new com.google.android.material.tabs.TabLayoutMediator(binding.tab, binding.viewPager, (tab, position) -> {
            tab.setText(tabTitles.get(position));
        }).attach();
    }

    public static void navigateBack(HotSearchActivity context, View view) {
        context.onBackPressed();
    }

    @Override
    public String getPageName() {
        return stringDecrypt("", 27);
    }

    /**
     * Each pair of characters becomes one byte from the lookup positions of its high and low
     * nibble, so an odd trailing character is dropped; the first byte is then XORed with 2 and
     * every later byte with the previous decoded byte and keyByte, so decoding must run front to
     * back.
     */
    public static String stringDecrypt(String input, int key) {
        try {
            // 将十六进制字符串转字节数组

            int length = input.length() / 2;
            char[] values = input.toCharArray();
            byte[] output = new byte[length];
            for (int i = 0; i < length; i++) {
                output[i] = (byte) (((("".indexOf(values[2 * i]) << 4) | "".indexOf(values[2 * i + 1]))));
            }

            // 流式异或解密
            byte prevByte = 2;
            // With key 27 this is 0x1B ^ 0x25 = 0x3E.
            byte keyByte = (byte) (key ^ 0x25); // 加密时的异或值

            // 逆向异或计算
            for (int i = 0; i < output.length; i++) {
                if (i == 0) {
                    prevByte ^= output[i]; // 首字节异或
                    output[0] = prevByte;
                } else {
                    byte temp = (byte) (prevByte ^ output[i] ^ keyByte);
                    prevByte = temp;
                    output[i] = temp;
                }
            }

            return new String(output, "");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure gives callers an empty string instead of an exception.
            return "";
        }
    }

    // The tab configurer MetadataTabItemRouter calls: each tab shows its title
    public static void configureTab(ArrayList titles, com.google.android.material.tabs.TabLayout.Tab tab, int position) {
        tab.setText(String.valueOf(titles.get(position)));
    }
}
