/*
 * Lists sniffed media entries in three layouts: image, video and audio. getItemViewType picks the
 * type by checking, in order, whether a map value contains each of three markers, and uses image
 * when none match. onCreateView maps 0, 1 and 2 to the image, video and audio bindings, and
 * onBindView fills the matching binding. Every type shows a name, a fixed label and a size parsed
 * from a map value. Images are loaded by Glide, while video thumbnails are taken on a background
 * thread and posted back to the UI thread, which requires the context to be an Activity.
 */
package com.dallevex.vip.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.activity.GlideCacheOptions;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemSniffAudioBinding;
import com.dallevex.vip.databinding.ItemSniffImageBinding;
import com.dallevex.vip.databinding.ItemSniffVideoBinding;
import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

public class ParseAdapter extends BaseAdapter<HashMap<String, Object>> {
    
    // Decodes a hex-encoded, XOR-chained string constant.
    public static String stringDecrypt(String hexStr, int type) {
        // Builds one byte from each character pair by lookup-string position. It XORs the first
        // byte with a fixed value and chains every later byte through the previous result and a
        // key taken from type. Errors are printed and give an empty string.
        try {
            int len = hexStr.length() / 2;
            char[] arrayCharacters = hexStr.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int index = i * 2;
                int k = "".indexOf(arrayCharacters[index]) << 4;
                bytes[i] = (byte) ("".indexOf(arrayCharacters[index + 1]) | k);
            }
            byte dynKey = (byte) (0x65 ^ type);
            byte end = (byte) (bytes[0]^ 0x33);
            bytes[0] = end;
            for (int i = 1; i < len; i++) {
                end = (byte) (end ^ bytes[i] ^ dynKey);
                bytes[i] = end;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    public ParseAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        // Any type other than 1 or 2 uses the image layout, which matches the fallback of 0 in
        // getItemViewType.
        if (viewType == 0) {
            return ItemSniffImageBinding.class;
        } else if (viewType == 1) {
            return ItemSniffVideoBinding.class;
        } else if (viewType == 2) {
            return ItemSniffAudioBinding.class;
        }
        return ItemSniffImageBinding.class;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> item, int position, int viewType,
                           ArrayList<HashMap<String, Object>> data) {
        // The three checks are separate ifs, but only one can match because viewType holds a
        // single value.
        if (viewType == 0) {
            ItemSniffImageBinding binding = (ItemSniffImageBinding) viewBinding;
            GlideCacheOptions.cacheAll(Glide.with(context)
                    .as(Drawable.class)
                    .load(String.valueOf(item.get(stringDecrypt("", 10))))
                    .centerCrop()
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .priority(Priority.IMMEDIATE))
                    .into(binding.image);
            binding.content.setText(stringDecrypt("", 10));
            binding.name.setText(String.valueOf(item.get(stringDecrypt("", 10))));
            // The size text is edited with a replacement, parsed as a double, rounded to the
            // nearest long and formatted. A value that is still not numeric, including a missing
            // entry shown as the text null, makes parseDouble throw NumberFormatException.
            binding.size.setText(CommonUtils.formatSize(Math
                    .round(Double.parseDouble(String.valueOf(item.get(stringDecrypt("", 10)))
                            .replace(stringDecrypt("", 10), stringDecrypt("", 10))))));
        }
        if (viewType == 1) {
            ItemSniffVideoBinding binding = (ItemSniffVideoBinding) viewBinding;

            // Extract the frame off the main thread, then show it on the UI thread unless the row was bound to another item meanwhile
            binding.image.setTag(item);
            Runnable task = () -> {
                Bitmap bitmap = CommonUtils.extractVideoFrame(String.valueOf(item.get(stringDecrypt("", 10))));
                ((Activity) context).runOnUiThread(() -> {
                    if (binding.image.getTag() == item) showThumbnail(binding, bitmap);
                });
            };
            Executors.newCachedThreadPool().execute(task);

            binding.content.setText(stringDecrypt("", 10));
            binding.name.setText(String.valueOf(item.get(stringDecrypt("", 10))));
            binding.size.setText(CommonUtils.formatSize(Math
                    .round(Double.parseDouble(String.valueOf(item.get(stringDecrypt("", 10)))
                            .replace(stringDecrypt("", 10), stringDecrypt("", 10))))));
        }
        if (viewType == 2) {
            ItemSniffAudioBinding binding = (ItemSniffAudioBinding) viewBinding;
            binding.name.setText(String.valueOf(item.get(stringDecrypt("", 10))));
            binding.content.setText(stringDecrypt("", 10));
            binding.size.setText(CommonUtils.formatSize(Math
                    .round(Double.parseDouble(String.valueOf(item.get(stringDecrypt("", 10)))
                            .replace(stringDecrypt("", 10), stringDecrypt("", 10))))));
        }
    }

    /**
     * Runs only on the UI thread, after the tag check has confirmed the row still shows the same
     * item.
     */
    private static void showThumbnail(ItemSniffVideoBinding binding, Bitmap bitmap) {
        binding.image.setImageBitmap(bitmap);
    }


    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        // The checks run in order, so an entry that matches more than one marker gets the lowest
        // type. An entry that matches none is shown as an image.
        if (String.valueOf(item.get(stringDecrypt("", 10))).contains(stringDecrypt("", 10))) {
            return 0;
        }
        if (String.valueOf(item.get(stringDecrypt("", 10))).contains(stringDecrypt("", 10))) {
            return 1;
        }
        if (String.valueOf(item.get(stringDecrypt("", 10))).contains(stringDecrypt("", 10))) {
            return 2;
        }
        return 0;
    }
}
