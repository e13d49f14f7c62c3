/*
 * Builds a tabbed screen with one GameFragment page per game entry. getGameList turns the entry
 * stored under DetailLabels.GAMES.KEY into a list of maps, and initActivity reads values from each
 * map into titles and urls, then wraps each url in a Bundle for a new fragment. ViewPager2Adapter
 * shows the fragments, TabLayoutMediator attaches the tabs, and configureTab gives each tab its
 * title. A menu action opens GameSearchActivity.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.ObfuscatedStringCache;
import com.dallevex.vip.adapter.ViewPager2Adapter;
import com.dallevex.vip.annotation.Inverse;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityGameBinding;
import com.dallevex.vip.fragment.GameFragment;

import com.dallevex.vip.ConfigKeys.DetailLabels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Inverse("")
public class GameActivity extends BaseActivity<ActivityGameBinding> {

    /**
     * Parallel lists: index i of titles, urls and fragments all come from game entry i, which
     * configureTab relies on when it looks up a title by tab position.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private List<String> titles = new ArrayList<String>();
    private List<String> urls = new ArrayList<String>();

    @Override
    public String getPageName() {
        return stringDecrypt("", 21);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentBar().titleBar(binding.toolbar).statusBarDarkFont(getResources().getConfiguration().uiMode != 33).navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33).init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 21));
        binding.toolbar.setNavigationOnClickListener(this::goBack);
        var gameList = getGameList();
        for (int i = 0; i < gameList.size(); i++) {
            // String.valueOf turns a missing key into the text "null" rather than failing.
            titles.add(String.valueOf(gameList.get(i).get(stringDecrypt("", 21))));
            urls.add(String.valueOf(gameList.get(i).get(stringDecrypt("", 21))));
        }
        for (int i = 0; i < urls.size(); i++) {
            final var bundle = new Bundle();
            bundle.putString(stringDecrypt("", 21), urls.get(i));
            final var fragment = new GameFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        final var adapter = new ViewPager2Adapter(this, fragments);
        // ViewPager2 rejects a limit of 0, so max keeps it at 1 when the list is empty; otherwise
        // every page stays loaded.
        binding.viewpager.setOffscreenPageLimit(Math.max(1, fragments.size()));
        binding.viewpager.setAdapter(adapter);
        new TabLayoutMediator(binding.tab, binding.viewpager, new com.google.android.exoplayer2.DeviceInfoItemTabCallback(this)).attach();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is the value onOptionsItemSelected checks to open the search screen.
        menu.add(0, 0, 0, stringDecrypt("", 21)).setIcon(2131165436).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            startActivity(new Intent(context, GameSearchActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    private ArrayList<HashMap<String, Object>> getGameList() {
        try {
            // Serializes the lookup result to JSON and parses it back, so whatever shape it has
            // becomes a list of string-keyed maps. A null result or any parse error yields an
            // empty list, which leaves the screen with no tabs.
            ArrayList<HashMap<String, Object>> list = new Gson().fromJson(new Gson().toJson(ObfuscatedStringCache.lookup(DetailLabels.GAMES.KEY)), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    private void goBack(View view) {
        onBackPressed();
    }

    /**
     * position comes from the pager, so it stays within titles as long as titles and fragments
     * have the same length.
     */
    public void configureTab(TabLayout.Tab tab, int position) {
        tab.setText(titles.get(position));
    }

    /**
     * Same scheme as the other activities: character pairs become bytes, then a running XOR. The
     * first byte's mask reduces to 2, because + binds tighter than ^ and each added group is 0 by
     * integer division: 720/90/28 = 0, (8/4)*5 - 10 = 0 and 16 - 1*4*4*1 = 0. With key 21, k = 21
     * ^ 15 = 26.
     */
    public static String stringDecrypt(String hex, int key) {
        try {
            String chars = "";
            int len = hex.length() / 2;
            char[] hexChars = hex.toCharArray();
            byte[] bytes = new byte[len];
            // hex转byte
            for (int i = 0; i < len; i++) {
                bytes[i] = (byte) ((chars.indexOf(hexChars[i * 2]) << 4) | chars.indexOf(hexChars[i * 2 + 1]));
            }

            byte[] keyBytes = new byte[1];
            keyBytes[0] = (byte) (key ^ 0xf);
            // 字节异或
            byte k = keyBytes[0];
            byte l = (byte) (bytes[0] ^ 2 + (720 / (160 - 70)) / (1260 / 45) + ((5 + 3) / 4 * 5 - 10) + (8 * 2 - 10 / (7 + 3) * (32 / 8) * 4 * (7 * 3 - 20)));
            bytes[0] = l;
            for (int i = 1; i < bytes.length; i++) {
                l = (byte) (l ^ bytes[i] ^ k);
                bytes[i] = l;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
