/*
 * Lists installed applications from AppInfo items. Each row shows the app label, icon and version
 * name, plus the size of the APK at sourceDir, given in megabytes or kilobytes using strings
 * produced by stringDecrypt.
 */
package com.dallevex.vip.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemAppManagerBinding;

import java.io.File;
import java.util.ArrayList;

import model.AppInfo;

public class AppManagerAdapter extends BaseAdapter<AppInfo> {

    public AppManagerAdapter(ArrayList<AppInfo> data) {
        super(data);
    }

    // Decodes an obfuscated string literal
    public static String stringDecrypt(String data, int key) {
        try {
            int length = data.length() / 2;
            char[] chars = data.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // The decoding follows the same pair-to-byte and chained XOR scheme as the other
            // adapters; key 0x15 gives a mask of 0x15 ^ 0x4f = 0x5A.
            byte mask = (byte) (key ^ 0x4f);
            byte current = (byte) (bytes[0] ^ 0xb);
            bytes[0] = current;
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

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemAppManagerBinding.class;
    }

    @Override
    public int getItemViewType(int position, AppInfo itemBean) {
        return 0;
    }

    /**
     * The String.format call below runs without an explicit Locale, and this annotation silences
     * the lint warning for that.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onBindView(ViewBinding binding, AppInfo itemBean, int viewType, int position, ArrayList<AppInfo> data) {
        ItemAppManagerBinding holder = (ItemAppManagerBinding) binding;

        holder.name.setText(itemBean.appName);
        holder.imgIcon.setImageDrawable(itemBean.icon);

        // File.length() returns 0 for a missing file, so such a row falls into the kilobyte branch
        // and shows 0.
        File file = new File(itemBean.applicationInfo.sourceDir);

        String strDraw = "";
        // The cutoff divides by 1000 but the units divide by 1024. For example, 1,000,000 bytes
        // gives 1000, which is not above 1024, so the row shows 976 by integer division. 2,097,152
        // bytes gives 2097 and formats the double 2097152 / 1024 / 1024 = 2.0.
        if (file.length() / 1000 > 1024) {
            strDraw = String.format(stringDecrypt("", 0x15), file.length() / 1024.0 / 1024.0) + stringDecrypt("", 0x15);
        } else {
            strDraw = file.length() / 1024 + stringDecrypt("", 0x15);
        }

        holder.size.setText(strDraw);
        holder.versionName.setText(itemBean.versionName);
    }
}
