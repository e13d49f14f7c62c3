/*
 * Builds a tabbed screen from app configuration: each configured list entry becomes an
 * AppListFragment page in a ViewPager2, with a matching tab holding a title and a count badge.
 * onInitView reads the list through getTwoList, derives each page's URL strings with urlLoad and
 * its app entries with parseAppDetials, which maps loose JSON maps into AppDetailsEntity objects.
 * Tab and page listeners keep the selected tab, the visible page and the index field in step.
 * Static wrappers let outside click listeners reach the private handlers, which open the download
 * screen or a search screen for the current page.
 */
package com.dallevex.vip.fragment;

import com.dallevex.vip.activity.ToolClickListener;
import com.dallevex.vip.activity.MenuClickRouter;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallevex.vip.AppConfig;
import com.dallevex.vip.ConfigKeys;
import com.dallevex.vip.R;
import com.dallevex.vip.activity.AppListSearchActivity;
import com.dallevex.vip.activity.DownActivity;
import com.dallevex.vip.activity.MenuClickRouter;
import com.dallevex.vip.activity.ToolClickListener;
import com.dallevex.vip.adapter.ViewPager2Adapter;
import com.dallevex.vip.base.BaseFragment;
import com.dallevex.vip.databinding.FragmentTwoBinding;
import com.dallevex.vip.service.db.AppDetailDbCache;
import com.dallevex.vip.service.domain.AppDetailsEntity;
import com.dallevex.vip.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class TwoFragment extends BaseFragment<FragmentTwoBinding> {

    /**
     * Tab titles, filled in the same loop as the pages so titles.get(i) always labels page i.
     */
    private List<String> titles = new ArrayList<>();
    private ViewPager2Adapter mAdapter;

    /**
     * Position of the selected tab; starts at 0 because the first tab added is the selected one,
     * and is updated by the tab listener.
     */
    private int index = 0;

    @Override
    public void lazyLoad() {
    }

    // Decodes a hex string whose bytes are chained with XOR
    public static String stringDecrypt(String str, int seek) {
        // Each pair of input characters becomes one byte, so an odd trailing character is ignored;
        // any exception is printed and "" is returned.
        try {

            int l = str.length() / 2;

            char[] ss = str.toCharArray();

            byte[] bb = new byte[l];

            for (int i = 0; i < l; i++) {

                bb[i] = (byte) ((("").indexOf(ss[i << 1]) << 4) | ("").indexOf(ss[(i << 1) + 1]));

            }

            // Key byte mixed into every byte after the first, e.g. seek 43 gives 43 ^ 12 = 39.
            byte n = (byte) (seek ^ 12);

            byte p = (byte) (85 ^ bb[0]);

            bb[0] = p;

            // Chained step: each output byte depends on the previous output byte, so bytes must be
            // processed strictly in order.
            for (int i = 1; i < l; i++) {

                p = (byte) (p ^ bb[i] ^ n);

                bb[i] = p;

            }

            return new String(bb, "");

        } catch (Exception e) {

            e.printStackTrace();

        }

        return "";

    }

    /**
     * Serialises the incoming object to JSON and reads it back as a list of string-keyed maps,
     * then converts each map with toAppDetails, keeping the input order.
     */
    public static ArrayList<AppDetailsEntity> parseAppDetials(Object data) {
        ArrayList<HashMap<String, Object>> list = new Gson().fromJson(new Gson().toJson(data),
                new TypeToken<ArrayList<HashMap<String, Object>>>() {
                }.getType());
        return (ArrayList<AppDetailsEntity>) list.stream().map(TwoFragment::toAppDetails)
                .collect(Collectors.toList());
    }

    private static AppDetailsEntity toAppDetails(HashMap<String, Object> map) {
        // Absent keys yield "" through getOrDefault, so every string field is set even for sparse
        // entries.
        AppDetailsEntity entity = new AppDetailsEntity();
        entity.setId(map.getOrDefault(stringDecrypt("", 43), "").toString());
        entity.setIco(map.getOrDefault(stringDecrypt("", 43), "").toString());
        entity.setSize(map.getOrDefault(stringDecrypt("", 43), "").toString());
        entity.setName_all(map.getOrDefault(stringDecrypt("", 43), "").toString());
        entity.setOutType(map.getOrDefault(stringDecrypt("", 43), "").toString());
        // The URL value may be a JSON array or a scalar; it is read raw here and normalised before
        // setUrl.
        Object url = map.get(stringDecrypt("", 43));
        // A list of urls is kept as its JSON text
        if (url instanceof ArrayList) {
            url = new Gson().toJson(url);
        }
        entity.setTime(map.getOrDefault(stringDecrypt("", 43), "").toString());
        // nvl supplies "" as the default for the URL value.
        entity.setUrl(StringUtils.nvl(url, "").toString());
        entity.setLCreateTime(map.getOrDefault(stringDecrypt("", 43), "").toString());
        entity.setImage(map.getOrDefault(stringDecrypt("", 43), "").toString());
        entity.setRemark(map.getOrDefault(stringDecrypt("", 43), "").toString());
        entity.setStr(map.getOrDefault(stringDecrypt("", 43), "").toString());
        entity.setCacheData(map.getOrDefault(stringDecrypt("", 43), "").toString());
        entity.setPosition(map.getOrDefault(stringDecrypt("", 43), "").toString());
        // Download URLs are only set when the value is a list; it is re-parsed into typed
        // AppFileEntity items, otherwise the field is left untouched.
        Object downUrls = map.get(stringDecrypt("", 43));
        if (downUrls instanceof ArrayList) {
            entity.setDowUrlList(new Gson().fromJson(new Gson().toJson(downUrls),
                    new TypeToken<ArrayList<AppDetailsEntity.AppFileEntity>>() {
                    }.getType()));
        }
        return entity;
    }

    /**
     * Static entry points forward to the private handlers, giving click listeners outside this
     * class access to them.
     */
    public static void onDownClick(TwoFragment fragment, View view) {
        fragment.openDownActivity(view);
    }

    public static void handleDownClick(TwoFragment fragment, View view) {
        fragment.openDownActivity(view);
    }

    public static void onBottomClick(TwoFragment fragment, View view) {
        fragment.towBottomDown(view);
    }

    public static void onTowBottomDownClick(TwoFragment fragment, View view) {
        fragment.towBottomDown(view);
    }

    /**
     * Lets the tab listener, an anonymous class, record the selected position on the fragment.
     */
    public static void setIndex(TwoFragment fragment, int index) {
        fragment.index = index;
    }

    private void openDownActivity(View view) {
        startActivity(new Intent(context, DownActivity.class));
    }

    /**
     * Asks the adapter for the page at the current index; only a non-empty string on that page
     * opens the search screen, passing the string under the URL key plus the index, otherwise a
     * short toast is shown.
     */
    private void towBottomDown(View view) {
        AppListFragment fragment = (AppListFragment) mAdapter.createFragment(index);
        if (StringUtils.isNotEmpty(fragment.getStr())) {
            Intent intent = new Intent(context, AppListSearchActivity.class);
            intent.putExtra(ConfigKeys.ConfigKey.URL.key, fragment.getStr());
            intent.putExtra(stringDecrypt("", 43), index);
            startActivity(intent);
        } else {
            Toast.makeText(context, stringDecrypt("", 43), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True when the entry's key starts with the URL config key; the cast assumes the map's keys
     * are strings.
     */
    static boolean hasUrlPrefix(Map.Entry entry) {
        return ((String) entry.getKey()).startsWith(ConfigKeys.ConfigKey.URL.key);
    }

    /**
     * Collects, as strings, the values of the entries MapEntryPredicate accepts; the maps come
     * from Gson as LinkedHashMap instances, so the result follows the JSON key order.
     */
    private String[] urlLoad(HashMap<String, Object> map) {
        return map.entrySet().stream()
                .filter((Predicate<Map.Entry<String, Object>>) new MapEntryPredicate())
                .map(entry -> String.valueOf(entry.getValue()))
                .collect(Collectors.toList()).toArray(new String[0]);
    }

    @Override
    public String getPageName() {
        return stringDecrypt("", 43);
    }

    @SuppressLint("")
    @Override
    public void onInitView(Bundle state, FragmentTwoBinding binding, FragmentActivity activity) {


        try {
            Object obj = AppConfig.getConfig(ConfigKeys.ConfigKey.TITLE.key);
            Object obj2 = AppConfig.getConfig(ConfigKeys.ConfigKey.SUBTITLE.key);


            // Title and subtitle keep their layout text when the config value is absent.
            if (obj != null) {
                binding.title.setText(StringUtils.nvl(obj, "").toString());
            }
            if (obj2 != null) {
                binding.subtitle.setText(StringUtils.nvl(obj2, "").toString());
            }

            binding.towBottomDown.setOnClickListener(new ToolClickListener(this, 11));
            ArrayList<HashMap<String, Object>> twoList = getTwoList(ConfigKeys.ConfigKey.TWO_LIST);
            ArrayList<Fragment> fragments = new ArrayList<>();
            for (int i = 0; i < twoList.size(); i++) {
                HashMap<String, Object> stringObjectHashMap = twoList.get(i);
                // Each config entry supplies three things for its page: URL strings, its position
                // and the parsed APP_IDS value; a missing tab title becomes the text "null"
                // through String.valueOf.
                String[] strings = urlLoad(stringObjectHashMap);
                fragments.add(new AppListFragment(
                        strings,
                        i,
                        parseAppDetials(twoList.get(i).get(ConfigKeys.ConfigKey.APP_IDS.key))
                ));
                titles.add(String.valueOf(twoList.get(i).get(ConfigKeys.ConfigKey.TAB_TITLE.key)));

            }
            mAdapter = new ViewPager2Adapter(context, fragments);

            binding.viewpager.setAdapter(mAdapter);

            // One offscreen page per fragment keeps every page alive; the floor of 1 avoids the
            // exception ViewPager2 throws for a limit of 0 when the list is empty.
            binding.viewpager.setOffscreenPageLimit(Math.max(1, fragments.size()));
            for (int i = 0; i < fragments.size(); i++) {
                AppListFragment fragment = (AppListFragment) fragments.get(i);
                TabLayout.Tab tab = binding.tabs.newTab();
                View tabView = LayoutInflater.from(context).inflate(R.layout.item_tab, null);


                ((TextView) tabView.findViewById(R.id.textview)).setText(titles.get(i));
                // Badge rule: hidden for counts of 0 or less, a prefix plus the number for 1 to
                // 99, e.g. 5 shows the prefix then "5", and a fixed capped text above 99, e.g.
                // 150.
                fragment.countRefresh(integer -> {
                    AppCompatTextView countTextView = (AppCompatTextView) tabView.findViewById(R.id.st);
                    if (integer.compareTo(0) > 0) {
                        countTextView.setText(stringDecrypt("", 43) + (integer.compareTo(99) > 0 ? stringDecrypt("", 43) : integer.toString()));
                        countTextView.setVisibility(View.VISIBLE);
                    } else {
                        countTextView.setVisibility(View.GONE);
                    }
                });

                tab.setCustomView(tabView);

                // Only the first tab added is selected, matching the initial index of 0.
                binding.tabs.addTab(tab, binding.tabs.getTabCount() == 0);
            }

            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_autorenew_black_24dp);
            drawable.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN);

            binding.towBottomImage.setImageDrawable(drawable);
            binding.towBottomImage.setOnClickListener(new MenuClickRouter(this, 9));
            // Tab taps move the pager; the page callback below moves the tab back, and the
            // repeated setCurrentItem with the same position leaves the page unchanged.
            binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    TwoFragment.setIndex(TwoFragment.this, tab.getPosition());
                    binding.viewpager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            binding.viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    FragmentTwoBinding fragmentTwoBinding = binding;
                    // Swipes select the matching tab, which also updates index through
                    // onTabSelected, and then close the soft keyboard.
                    fragmentTwoBinding.tabs.selectTab(fragmentTwoBinding.tabs.getTabAt(position), true);
                    TwoFragment.this.hideKeyboard(fragmentTwoBinding.tabs);
                }
            });
        } catch (NullPointerException e) {
            // A null anywhere above stops the rest of the setup after printing the trace; views
            // configured earlier stay as they are.
            e.printStackTrace();
        }
    }


    public ArrayList<HashMap<String, Object>> getTwoList(ConfigKeys.ConfigKey key) {

        // Round-trips the raw config value through JSON to get a typed list; the token builds
        // LinkedHashMap elements, which satisfy the HashMap element type.
        Object value = AppConfig.getValue(key);
        String listJson = new Gson().toJson(
                value);
        return new Gson().fromJson(
                listJson, new TwoListTypeToken().getType());
    }

    public void hideKeyboard(View view) {
        // The service name comes from stringDecrypt; the result is cast to InputMethodManager, and
        // flags 0 hide the keyboard for the view's window.
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(stringDecrypt("", 43));
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter so the pager no longer holds it once the view is destroyed.
        binding.viewpager.setAdapter(null);
    }


}
