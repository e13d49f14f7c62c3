/*
 * Builds a wallpaper screen that styles the status and navigation bars, sets the collapsing
 * toolbar's title and subtitle from decoded strings, and prepares the RecyclerView before anything
 * is loaded. When no VPN is reported, it shows a loading dialog and enqueues one HTTP request
 * whose result is handled by the WallpaperOneActivity$1 callback. A single toolbar menu item opens
 * WallpaperSearchActivity. The page name, titles, request URL and menu label all come from
 * stringDecrypt with key 58.
 */
package com.dallevex.vip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.exoplayer2.LoadingHttpRequestFactory;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.adapter.WallpaperOneAdapter;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.ActivityWallpaperOneBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;

@Inverse("")
public class WallpaperOneActivity extends BaseActivity<ActivityWallpaperOneBinding> {

    private HashMap<String, Object> map = new HashMap<>();
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    // Decodes a hex string and undoes the chained XOR applied to its bytes.
    public static String stringDecrypt(String str, int codekey) {
        try {
            // Each pair of characters becomes one byte, so a trailing odd character is ignored;
            // input shorter than two characters makes the bytesArray[0] access below throw, and
            // the catch turns that into an empty result.
            int length = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytesArray = new byte[length];
            for (int i = 0; i < length; i++) {
                int index = i * 2;
                int high = "".indexOf(chars[index]) << 4;
                bytesArray[i] = (byte) ("".indexOf(chars[index + 1]) | high);
            }
            // With the key 58 used throughout this class, checkKey is 0x3A ^ 0x30 = 0x0A.
            byte checkKey = (byte) (codekey ^ 0x30);
            // The first byte is unmasked on its own, since it has no earlier decoded byte to chain
            // from.
            byte previous = (byte) (bytesArray[0] ^ 0x0F);
            bytesArray[0] = previous;
            for (int i = 1; i < length; i++) {
                // Each output byte depends on the decoded byte before it, so bytes must be
                // processed strictly left to right; e.g. raw 0x10, 0x20 give 0x1F, then 0x1F ^
                // 0x20 ^ 0x0A = 0x35.
                previous = (byte) (previous ^ bytesArray[i] ^ checkKey);
                bytesArray[i] = previous;
            }
            return new String(bytesArray, "");
        } catch (Exception exception) {
            // Any failure, including a bad charset name or a short input, is logged and swallowed
            // rather than crashing the caller.
            exception.printStackTrace();
            return "";
        }
    }

    @Override
    public String getPageName() {
        return stringDecrypt("", 58);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // The whole uiMode value is compared, so any configuration other than exactly 33 gets dark
        // status-bar text and navigation icons.
        ImmersionBar.with(this)
                .transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 58));
        binding.ctl.setSubtitle(stringDecrypt("", 58));
        binding.toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });
        CommonUtils.setInsetsPadding(binding.rv, 10);
        // Keeps up to 999 off-screen item views cached so scrolling back does not rebind them.
        binding.rv.setItemViewCacheSize(999);
        // While a VPN is active no request is made, so the list stays empty and no loading dialog
        // appears.
        if (!CommonUtils.isVpnConnected()) {
            http.HttpRequest builder = LoadingHttpRequestFactory.showLoadingAndCreate(context);
            builder.url = stringDecrypt("", 58);
            builder.build().enqueue(new WallpaperOneActivity$1(this));
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu _menu) {
        // The item is given id 0, which is the id onOptionsItemSelected checks to open the search
        // screen.
        _menu.add(0, 0, 0, stringDecrypt("", 58)).setIcon(2131165618).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(_menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem _item) {
        if (_item.getItemId() == 0) {
            Intent intent = new Intent(context, WallpaperSearchActivity.class);
            startActivity(intent);
        }
        // The superclass is called even after handling id 0, so its own menu handling still runs.
        return super.onOptionsItemSelected(_item);
    }
}
