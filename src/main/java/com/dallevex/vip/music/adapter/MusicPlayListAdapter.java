/*
 * Shows a music page whose first row is a header and whose other rows are song lists. Each
 * position is its own view type, so only position 0 gets ItemMusicHeaderBinding and every other
 * position gets ItemMusicSonglistBinding. Binding the header wires a button that moves the
 * activity's ViewPager. It then starts an HTTP request whose JSON reply is unpacked two levels
 * deep into the list for a nested MusicPlayListTwoAdapter. Song list rows show a name, a play
 * count shortened by FormatUtils and an image loaded through Glide, all read from the row's map
 * with keys from stringDecrypt.
 */
package com.dallevex.vip.music.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.activity.GlideCacheOptions;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ItemMusicHeaderBinding;
import com.dallevex.vip.databinding.ItemMusicSonglistBinding;
import com.dallevex.vip.music.activity.MusicActivity;
import com.dallevex.vip.utils.FormatUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import http.HttpRequest;

public class MusicPlayListAdapter extends BaseAdapter<HashMap<String, Object>> {
    public MusicPlayListAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    // 解密混淆后的字符串：两位一组还原字节，再逐字节异或
    public static String stringDecrypt(String encrypted, int key) {
        // Uses the same pair-to-byte step as the single-argument overload, with different
        // constants: mask = key ^ 0x2b, so key 16 gives 16 ^ 43 = 59, and the first byte is XORed
        // with 0x67.
        try {
            int length = encrypted.length() / 2;
            char[] chars = encrypted.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int offset = index * 2;
                int high = "".indexOf(chars[offset]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[offset + 1]) | high);
            }
            byte mask = (byte) (key ^ 0x2b);
            byte current = (byte) (bytes[0] ^ 0x67);
            bytes[0] = current;
            // Each decoded byte is the previous decoded byte XOR the input byte XOR the mask, so
            // decoding must run from front to back.
            for (int index = 1; index < length; index++) {
                current = (byte) (current ^ bytes[index] ^ mask);
                bytes[index] = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            // Any exception is printed and gives an empty string, including the one raised when
            // the input has fewer than two characters and byte 0 does not exist.
            e.printStackTrace();
            return "";
        }
    }

    // 解密响应中的字段名，密钥固定
    public static String stringDecrypt(String encrypted) {
        // Runs the same chain as the two-argument overload, but with mask 41 and first-byte
        // constant 0x65 written in, so it takes no key.
        try {
            int length = encrypted.length() / 2;
            char[] chars = encrypted.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int offset = index * 2;
                int high = "".indexOf(chars[offset]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[offset + 1]) | high);
            }
            byte mask = (byte) 41;
            byte current = (byte) (bytes[0] ^ 0x65);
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
    public int getItemViewType(int position, HashMap<String, Object> typeId) {
        // Returning the position makes view type 0 unique to the first row, and onCreateView and
        // onBindView use that to pick the header layout.
        return position;
    }
    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        if (viewType == 0){
            return ItemMusicHeaderBinding.class;
        }
        return ItemMusicSonglistBinding.class;
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String,Object> data, int position, int viewType,ArrayList<HashMap<String, Object>> payloads) {
        if (viewType == 0){
            ItemMusicHeaderBinding itemBinding = (ItemMusicHeaderBinding) viewBinding;
            // The button handler is replaced each time the header is bound.
            itemBinding.newGo.setOnClickListener((v) -> {
                switchToPageTwo(v);
            });
            // 构建请求
            HttpRequest builder = new HttpRequest();
            // The request is rebuilt and sent on every bind of the header, so each rebind of
            // position 0 repeats the network call and replaces the nested adapter.
            builder.url = stringDecrypt("",16);
            // The header value sent is the device's default WebView user agent.
            builder.addHeader(stringDecrypt("",16), WebSettings.getDefaultUserAgent(context));
            builder.build().enqueue(new ResponseConverter(1) {
                        @Override
                        public void onSuccess(Object result) {
                            // ResponseConverter hands the body over as an Object, and this code
                            // needs it to be a String.
                            String res = (String) result;
                            // 解析响应JSON
                            Gson len = new Gson();
                            Type mapType = new TypeToken<HashMap<String, Object>>(){}.getType();
                            HashMap<String, Object> rootMap = len.fromJson(res, mapType);

                            // Gson yields nested JSON as generic maps and lists, so the value is
                            // written back to JSON and read again with a TypeToken to get an
                            // ArrayList of HashMaps.
                            Object dataObj = rootMap.get(stringDecrypt(""));
                            Type listType = new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType();
                            ArrayList<HashMap<String, Object>> dataList = len.fromJson(len.toJson(dataObj), listType);

                            // Only the first element is used; an empty list makes get(0) throw
                            // IndexOutOfBoundsException, and nothing here catches it.
                            Object songlistObj = dataList.get(0).get(stringDecrypt(""));
                            listType = new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType();
                            ArrayList<HashMap<String, Object>> songlistArray = len.fromJson(len.toJson(songlistObj), listType);

                            // 使用子Adapter显示列表
                            MusicPlayListTwoAdapter songAdapter = new MusicPlayListTwoAdapter(songlistArray);
                            // The item click listener is empty, so taps on nested items do
                            // nothing.
                            songAdapter.setOnItemClickListener((subview, subpos, subitem) -> {
                            });
                            // Keeps up to 99 off-screen item views in this nested list before they
                            // go to the shared recycled pool.
                            itemBinding.rv.setItemViewCacheSize(99);
                            itemBinding.rv.setAdapter(songAdapter);
                        }

                        // Failures are ignored, which leaves the nested list with no adapter or
                        // with the one from an earlier successful bind.
                        @Override
                        public void onFailure(Exception e) {
                        }
                    }
            );
        }else{
            ItemMusicSonglistBinding itemBinding = (ItemMusicSonglistBinding) viewBinding;
            itemBinding.name.setText(String.valueOf(data.get(stringDecrypt("",16))));
            // The count entry's text must be a plain integer; anything else, such as "null" for a
            // missing key or a decimal like "12.0", makes parseInt throw NumberFormatException.
            itemBinding.listencnt.setText(FormatUtils.formatNumberWithUnit(Integer.parseInt(String.valueOf(data.get(stringDecrypt("",16))))));
            // Integer.MIN_VALUE for both sizes is Glide's marker for loading the image at its
            // original size; the image is then center-cropped into the view at immediate priority.
            GlideCacheOptions.cacheAll(Glide.with(context).load(String.valueOf(data.get(stringDecrypt("",16)))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE)).into(itemBinding.image);
        }
    }

    /**
     * The context must be a MusicActivity or the cast throws; the view argument is unused, and
     * page 2 is the third page because pager indices start at 0.
     */
    public void switchToPageTwo(View view) {
        // ViewPager 切换到索引 2 的页面
        ((MusicActivity) context).getBinding().viewPager.setCurrentItem(2);
    }
}
