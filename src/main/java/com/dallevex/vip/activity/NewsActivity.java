/*
 * Shows a news page that fills itself from a JSON response, plus a second panel that a toggle
 * switches to. Unless a VPN is detected, one HTTP request is sent, and its callback stores a
 * nested object in the shared field map and fills the image, text and date views from it. The
 * options menu reads the same map to queue an Aria download of an image, then offers a Snackbar
 * link to DownActivity. Keys, labels and URLs come from stringDecrypt and the callback's
 * stringDecrypt2. These turn hex text into bytes and undo a rolling XOR.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.arialyy.aria.core.Aria;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.R;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityNewsBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;
import com.dallevex.vip.utils.StoragePaths;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import http.HttpRequest;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

@Inverse("")
public class NewsActivity extends BaseActivity<ActivityNewsBinding> {

    /**
     * Written by the network callback and read by the menu download. Before a response arrives it
     * is an empty map, so the menu's null check passes and lookups give null.
     */
    private HashMap<String, Object> map = new HashMap<>();

    @Override
    public String getPageName() {
        return stringDecrypt("", 84);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Configuration value 33 is UI_MODE_TYPE_NORMAL plus UI_MODE_NIGHT_YES. Dark status-bar
        // and navigation icons are used unless the configuration is exactly that value.
        ImmersionBar.with(this).transparentBar().titleBar(binding.toolbar).statusBarDarkFont(getResources().getConfiguration().uiMode != 33).navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33).init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 84));
        binding.ctl.setSubtitle(stringDecrypt("", 84));
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        CommonUtils.setInsetsPadding(binding.linear, 10);
        // With a VPN connected no request is sent, so the views keep their layout defaults and map
        // stays empty.
        if (!CommonUtils.isVpnConnected()) {
            HttpRequest request = com.google.android.exoplayer2.LoadingHttpRequestFactory.showLoadingAndCreate(context);
            request.url = stringDecrypt("", 84);
            request.build().enqueue(new ResponseConverter(1) {
                // Same algorithm as the outer stringDecrypt, but with a fixed rolling key of 80
                // and a different first-byte mask.
                public static String stringDecrypt2(String encoded) {
                    try {
                        char[] encodedBytes = encoded.toCharArray();
                        int length = encodedBytes.length / 2;
                        byte[] buffer = new byte[length];

                        // 转换十六进制字符串为字节数组
                        for (int i = 0; i < length; i++) {
                            int position = i * 2;
                            buffer[i] = (byte) (("".indexOf(encodedBytes[position]) << 4) |
                                               ("".indexOf(encodedBytes[position + 1])));
                        }

                        // 解密过程
                        byte secretKey = (byte) 80;
                        byte seed = buffer[0];

                        // 对第一个字节进行异或操作
                        seed = (byte) (seed ^ 0x5D);
                        buffer[0] = seed;

                        // 使用滚动密钥算法解密剩余字节
                        for (int i = 1; i < length; i++) {
                            seed = (byte) (seed ^ buffer[i] ^ secretKey);
                            buffer[i] = seed;
                        }

                        return new String(buffer, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }

                @Override
                public final void onSuccess(Object o) {
                    // Both callbacks dismiss the dialog first, so it closes even when the parsing
                    // below throws.
                    String response = (String) o;
                    CommonUtils.dismissDialog();
                    try {
                        // Parses the whole body, then re-serialises one nested value and parses it
                        // again, so the field holds the inner object as a HashMap. Later lookups,
                        // including the menu download, use keys of that inner object.
                        map = new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        map = new Gson().fromJson(new Gson().toJson(map.get(stringDecrypt2(""))), new TypeToken<HashMap<String, Object>>() {
                        }.getType());

                        // Both images use the same circle crop. They read separate keys of the
                        // inner object.
                        Glide.with(context)
                                .as(Drawable.class)
                                .load(map.get(stringDecrypt2("")))
                                .centerCrop()
                                .priority(Priority.IMMEDIATE)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(binding.img);
                        Glide.with(context)
                                .as(Drawable.class)
                                .load(map.get(stringDecrypt2("")))
                                .centerCrop()
                                .priority(Priority.IMMEDIATE)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(binding.image);
                        // Starts an animated transition so the text changes that follow are
                        // animated rather than jumping.
                        TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
                        // Converts the nested list to String[] through a Gson round trip. Each
                        // entry gets a decoded separator appended, so two items produce item,
                        // separator, item, separator.
                        String[] newsItems = ((ArrayList<String>) new Gson().fromJson(new Gson().toJson(map.get(stringDecrypt2(""))), new TypeToken<ArrayList<String>>() {
                        }.getType())).toArray(new String[0]);
                        StringBuilder newsContent = new StringBuilder();
                        for (String news : newsItems) {
                            newsContent.append(news).append(stringDecrypt2(""));
                        }
                        binding.news.setText(newsContent.toString());
                        binding.name.setText(stringDecrypt2(""));
                        binding.date.setText((CharSequence) map.get(stringDecrypt2("")));
                        binding.weiyu.setText((CharSequence) map.get(stringDecrypt2("")));
                    } catch (JsonSyntaxException | NullPointerException e) {
                        // Malformed JSON, or a missing key that leads to null, lands here. Views
                        // already set keep their new values.
                        e.printStackTrace();
                    }
                }

                @Override
                public final void onFailure(Exception error) {
                    CommonUtils.dismissDialog();
                }
            });
        }
        binding.toggle.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            // Reacts only to the button that became checked; the unchecked event for the other
            // button is ignored. The news button shows linear1, and the other shows linear2.
            if (checkedId == R.id.news && isChecked) {
                com.google.android.exoplayer2.drm.AutoTransitionStarter.beginAutoTransition(binding.getRoot());
                binding.linear1.setVisibility(View.VISIBLE);
                binding.linear2.setVisibility(View.GONE);
            }
            if (checkedId == R.id.me && isChecked) {
                com.google.android.exoplayer2.drm.AutoTransitionStarter.beginAutoTransition(binding.getRoot());
                binding.linear1.setVisibility(View.GONE);
                binding.linear2.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is what onOptionsItemSelected checks for. Show-as-action value 2 is
        // SHOW_AS_ACTION_ALWAYS.
        menu.add(0, 0, 0, stringDecrypt("", 84)).setIcon(2131165616).setShowAsAction(2);
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The download runs only inside the permission callback. Until a response has filled map,
        // the URL lookup yields null and is turned into text by String.valueOf.
        if (menuItem.getItemId() == 0 && map != null) {
            StoragePaths.requestStoragePermission(this, activity -> {
                // The target path is the storage root, the image directory and a name containing
                // the current time in a decoded pattern. ignoreFilePathOccupy lets the task go
                // ahead even if that path is already in use.
                Aria.download(context)
                        .load(String.valueOf(map.get(stringDecrypt("", 84))))
                        .ignoreCheckPermissions()
                        .ignoreFilePathOccupy()
                        .setExtendField(String.valueOf(map.get(stringDecrypt("", 84))))
                        .setFilePath(StoragePaths.getRootPath() +
                                stringDecrypt("", 84) +
                                StoragePaths.PathConstants.IMAGE_DIR +
                                stringDecrypt("", 84) +
                                new SimpleDateFormat(stringDecrypt("", 84)).format(new Date()) +
                                stringDecrypt("", 84))
                        .create();

                // The Snackbar is shown right after the task is created, not when the download
                // finishes. Its action opens DownActivity.
                Snackbar snackbar = Snackbar.make(binding.getRoot(), stringDecrypt("", 84), Snackbar.LENGTH_LONG);
                snackbar.setAction(stringDecrypt("", 84), v -> openDownloads(this, v));
                snackbar.show();
            });
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void openDownloads(View view) {
        startActivity(new Intent(context, DownActivity.class));
    }

    /**
     * Static bridges give outside callers access to the private map and to openDownloads.
     */
    public static HashMap getMap(NewsActivity newsActivity) {
        return newsActivity.map;
    }

    public static void setMap(NewsActivity newsActivity, HashMap hashMap) {
        newsActivity.map = hashMap;
    }

    public static void openDownloads(NewsActivity newsActivity, View view) {
        newsActivity.openDownloads(view);
    }

    /**
     * Each pair of characters becomes one byte: the first gives the high nibble and the second the
     * low nibble. An odd final character is dropped. Input shorter than two characters leaves the
     * buffer empty, so reading buffer[0] throws and the method returns an empty string.
     */
    public static String stringDecrypt(String encoded, int key) {
        try {
            char[] encodedBytes = encoded.toCharArray();
            int length = encodedBytes.length / 2;
            byte[] buffer = new byte[length];
            
            // 转换十六进制字符串为字节数组
            for (int i = 0; i < length; i++) {
                int position = i * 2;
                buffer[i] = (byte) (("".indexOf(encodedBytes[position]) << 4) | 
                                   ("".indexOf(encodedBytes[position + 1])));
            }
            
            // 解密过程
            byte secretKey = (byte) (key ^ 0x4F);
            // The rolling key is key XOR 0x4F. For the key 84 used here, that is 0x54 ^ 0x4F =
            // 0x1B.
            byte seed = buffer[0];
            
            // 对第一个字节进行异或操作
            seed = (byte) (seed ^ 0x56);
            buffer[0] = seed;
            
            // 使用滚动密钥算法解密剩余字节
            for (int i = 1; i < length; i++) {
                // Each output byte depends on the byte decoded just before it. With seed 0x41,
                // input 0x10 and key 0x1B, the result is 0x41 ^ 0x10 ^ 0x1B = 0x4A, which becomes
                // the next seed.
                seed = (byte) (seed ^ buffer[i] ^ secretKey);
                buffer[i] = seed;
            }
            
            return new String(buffer, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Static bridge that triggers back navigation from outside the instance.
     */
    public static void goBack(NewsActivity newsActivity, View view) {
        newsActivity.onBackPressed();
    }
}
