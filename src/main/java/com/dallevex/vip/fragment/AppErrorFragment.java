/*
 * Shows an error message in the fragment's text view, taking it from the app configuration and
 * falling back to a decoded built-in string when the configured value is empty. The page name and
 * the fallback text both come from stringDecrypt, which turns pairs of characters into bytes and
 * then undoes a chained XOR to rebuild the text.
 */
package com.dallevex.vip.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.vip.AppConfig;
import com.dallevex.vip.base.BaseFragment;
import com.dallevex.vip.databinding.FragmentErrorBinding;
import com.dallevex.vip.utils.StringUtils;

import com.dallevex.vip.ConfigKeys.ConfigKey;

public class AppErrorFragment extends BaseFragment<FragmentErrorBinding> {

    @Override
    public String getPageName() {
        return stringDecrypt("", 0x28);
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentErrorBinding binding, FragmentActivity context) {

        // A NullPointerException from the config lookup or the binding is only logged, and the
        // text stays unchanged.
        try {
        String value = AppConfig.getStringValue(ConfigKey.ERROR_MESSAGE);

            binding.sx.setText(StringUtils.isNotEmpty(value) ? value : stringDecrypt("", 0x28));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void lazyLoad() {

    }

    public static String stringDecrypt(String encryptedHex, int key) {
        // With key 0x28 the seed is 0x28 ^ 0x20 = 0x08. An input shorter than two characters
        // yields no bytes, so reading the first byte throws and the catch returns an empty string.
        try {
            // 1. 每两个字符还原为一个字节 O(n)
            int byteLen = encryptedHex.length() / 2;
            char[] chars = encryptedHex.toCharArray();
            byte[] encryptedBytes = new byte[byteLen];

            // O(n)
            for (int i = 0; i < byteLen; i++) {
                int high = "".indexOf(chars[i * 2]) << 4;
                int low = "".indexOf(chars[i * 2 + 1]);
                encryptedBytes[i] = (byte) (high | low);
            }

            // 2. 密钥派生
            byte seed = (byte) (key ^ 0x20);

            // 3. 逆向解密
            byte plain = (byte) (encryptedBytes[0] ^ 0x14);
            encryptedBytes[0] = plain;

			// O(n)
            for (int i = 1; i < byteLen; i++) {
                // Each output byte is the previous decoded byte XOR this input byte XOR the seed,
                // so bytes must be decoded in order from the first.
                plain = (byte) (plain ^ encryptedBytes[i] ^ seed);
                encryptedBytes[i] = plain;
            }

            // 4. 字节数组转字符串
            return new String(encryptedBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
