/*
 * Lists sniffed videos, each with a thumbnail, a name, a fixed description and a formatted size.
 * Each bind starts a background task that takes one frame from the video address through
 * CommonUtils.extractVideoFrame. That task posts the frame back to showThumbnail on the UI thread,
 * while the text fields are filled straight away. The context is cast to Activity for that
 * post-back.
 */
package com.dallevex.vip.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemVideoSniffBinding;
import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

// 视频嗅探的适配器类
public class VideoSniffAdapter extends BaseAdapter<HashMap<String, Object>> {

    public VideoSniffAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        // Every position reports its own view type, all backed by one binding class.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemVideoSniffBinding.class;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> data) {
        ItemVideoSniffBinding holder = (ItemVideoSniffBinding) binding;
        // A new cached thread pool is created on each bind, so frame extraction runs off the main
        // thread. The task captures this holder, and the frame is set on it whenever extraction
        // finishes.
        Executors.newCachedThreadPool().execute(() -> {
            // A missing address entry is passed on as the text "null".
            Bitmap bitmap = CommonUtils.extractVideoFrame(String.valueOf(item.get(stringDecrypt("", 87))));
            ((Activity) context).runOnUiThread(() -> showThumbnail(holder, bitmap));
        });
        holder.name.setText(String.valueOf(item.get(stringDecrypt("", 87))));
        // The description is a decoded constant, the same for every row.
        holder.content.setText(stringDecrypt("", 87));
        // The raw value goes through a decoded replace, then parseDouble, then Math.round to a
        // long for formatSize, so "1048576.4" becomes 1048576. A value that is not numeric throws
        // a NumberFormatException here.
        holder.size.setText(CommonUtils.formatSize(Math.round(Double.parseDouble(String.valueOf(item.get(stringDecrypt("", 87))).replace(stringDecrypt("", 87), stringDecrypt("", 87))))));
    }

    /**
     * It is static, so the background task needs no adapter reference. A null bitmap clears the
     * image view.
     */
    public static void showThumbnail(ItemVideoSniffBinding holder, Bitmap thumbnail) {
        holder.image.setImageBitmap(thumbnail);
    }

    /**
     * Turns character pairs into bytes by their positions in the lookup string, then unwinds an
     * XOR chain. The first byte is XORed with 67, and each later byte with the previous output and
     * the key. For i = 87 the key is 87 ^ 62 = 105. Errors are printed, and an empty string is
     * returned.
     */
    public static String stringDecrypt(String s, int i) {
        try {
            String str = "";
            byte[] bytes = new byte[s.length() / 2];
            char[] chars = s.toCharArray();
            for (int j = 0; j < bytes.length; j++) {
                bytes[j] = (byte) ((str.indexOf(chars[j * 2]) << 4) | str.indexOf(chars[j * 2 + 1]));
            }
            i = (i ^ 62);
            int last = (bytes[0] ^ 67);
            bytes[0] = (byte) last;
            for (int j = 1; j < bytes.length; j++) {
                byte byted = bytes[j];
                last = last ^ byted ^ i;
                bytes[j] = (byte) last;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
