/*
 * Builds the home tab from values in AppConfig: title texts, a banner carousel, a two-column tool
 * grid, a horizontal list of recommended apps and an optional short list. lazyLoad reads each
 * config list through getBannerList and wires adapters and click handlers onto the binding. It
 * also stores the recommend adapter and the last card in static fields, so refreshAppRecommend can
 * later dedupe and re-sort the shared appList and update the card's count text. stringDecrypt
 * produces every literal string the class uses.
 */
package com.dallevex.vip.fragment;

import com.dallevex.vip.activity.MenuClickListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.dallevex.vip.AppConfig;
import com.dallevex.vip.ConfigKeys;
import com.dallevex.vip.R;
import com.dallevex.vip.activity.AppDetailsActivity;
import com.dallevex.vip.activity.BrowserActivity;
import com.dallevex.vip.activity.DebugActivity;
import com.dallevex.vip.activity.MenuClickListener;
import com.dallevex.vip.adapter.AppRecommendAdapter;
import com.dallevex.vip.adapter.BannerAdapter;
import com.dallevex.vip.adapter.HomeToolsAdapter;
import com.dallevex.vip.adapter.ShortAdapter;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.base.BaseFragment;
import com.dallevex.vip.databinding.FragmentOneBinding;
import com.dallevex.vip.service.domain.AppDetailsEntity;
import com.dallevex.vip.utils.DialogHelper;
import com.dallevex.vip.utils.StringUtils;
import com.dallevex.vip.utils.TimeAgoFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.TreeSet;

import model.BannerItem;

public class OneFragment extends BaseFragment<FragmentOneBinding> {

    /**
     * Static so refreshAppRecommend can reach it without an instance. It stays null until lazyLoad
     * has run.
     */
    public static AppRecommendAdapter adapter1;
    /**
     * Assigned in lazyLoad from binding.lastCard. refreshAppRecommend uses it to show or hide the
     * card and to set its count text.
     */
    public static MaterialCardView appCompatTextView;

    private static final String ss1 = stringDecrypt("", 72);
    private static final String ss2 = stringDecrypt("", 72);
    /**
     * A single list shared by the recommend adapter and refreshAppRecommend. Changes made in place
     * show up in the adapter once it is notified.
     */
    public static final java.util.ArrayList<AppDetailsEntity> appList = new java.util.ArrayList<>();

    private void handleBottomImageClick(View view) {
        DialogHelper.showChoiceDialog(context);
    }

    public static void onBottomImageClick(OneFragment fragment, View view) {
        fragment.handleBottomImageClick(view);
    }

    /**
     * Chooses the target from the item's TYPE value, which falls back to a default when the key is
     * absent. One type opens BrowserActivity with the LINK value. A second type sends a view-style
     * intent whose data is the LINK parsed as a Uri. Any other type opens DebugActivity with the
     * TITLE appended to a prefix.
     */
    private void handleToolItemClick(View view, HashMap map, int i) {
        Intent intent;
        Object type = map.getOrDefault(ConfigKeys.ConfigKey.TYPE.key, stringDecrypt("", 72));
        String typeStr = String.valueOf(type);

        if (stringDecrypt("", 72).equals(typeStr)) {
            intent = new Intent(view.getContext(), BrowserActivity.class);
            Object url = map.get(ConfigKeys.ConfigKey.LINK.key);
            // String.valueOf turns a missing LINK into the text "null" rather than a null extra.
            intent.putExtra(stringDecrypt("", 72), String.valueOf(url));
        } else {
            if (stringDecrypt("", 72).equals(typeStr)) {
                Object deepLink = map.get(ConfigKeys.ConfigKey.LINK.key);
                Uri uri = Uri.parse(String.valueOf(deepLink));
                intent = new Intent();
                intent.setAction(stringDecrypt("", 72));
                intent.setData(uri);
            } else {
                intent = new Intent(view.getContext(), DebugActivity.class);
                Object title = map.get(ConfigKeys.ConfigKey.TITLE.key);
                intent.putExtra(ConfigKeys.Extra.TEXT.name(), stringDecrypt("", 72) + title);
            }
        }
        startActivity(intent);
    }

    /**
     * Passes the whole entity as a Gson JSON string, so the receiving activity has to deserialize
     * it back into AppDetailsEntity.
     */
    private void handleRecommendAppClick(View view, AppDetailsEntity item, int position) {
        Intent intent = new Intent(context, AppDetailsActivity.class);
        intent.putExtra(stringDecrypt("", 72), new Gson().toJson(item));
        startActivity(intent);
    }

    /**
     * Builds a relative-time string for each entry. If lCreateTime is non-empty it is parsed as
     * epoch millis and formatted. Otherwise getTime() is used, and null becomes "". If both
     * strings carry the same unit marker, the integer before the marker is compared. For example,
     * "5" and "12" before the first marker give 5 - 12 = -7, so a sorts first. A non-numeric
     * prefix throws NumberFormatException out of the sort.
     */
    static int compareByCreateTime(AppDetailsEntity a, AppDetailsEntity b) {
        String timeA = a.getTime();
        if (StringUtils.isNotEmpty(a.getLCreateTime())) {
            timeA = TimeAgoFormatter.formatTimeAgo(Long.parseLong(a.getLCreateTime()));
        }
        String nvlA = (String) StringUtils.nvl(timeA, "");

        String timeB = b.getTime();
        if (StringUtils.isNotEmpty(b.getLCreateTime())) {
            timeB = TimeAgoFormatter.formatTimeAgo(Long.parseLong(b.getLCreateTime()));
        }
        String nvlB = (String) StringUtils.nvl(timeB, "");

        String firstMarker = stringDecrypt("", 72);
        if (nvlA.contains(firstMarker) && nvlB.contains(firstMarker)) {
            int valA = Integer.parseInt(nvlA.substring(0, nvlA.indexOf(firstMarker)).trim());
            int valB = Integer.parseInt(nvlB.substring(0, nvlB.indexOf(firstMarker)).trim());
            return valA - valB;
        }

        String secondMarker = stringDecrypt("", 72);
        if (nvlA.contains(secondMarker) && nvlB.contains(secondMarker)) {
            int valA = Integer.parseInt(nvlA.substring(0, nvlA.indexOf(secondMarker)).trim());
            int valB = Integer.parseInt(nvlB.substring(0, nvlB.indexOf(secondMarker)).trim());
            return valA - valB;
        }

        // When the units differ, an entry with the first marker sorts before one without it (0 - 1
        // = -1). The result is 0 when both or neither have it.
        return (!nvlA.contains(firstMarker) ? 1 : 0) - (!nvlB.contains(firstMarker) ? 1 : 0);
    }

    public static void refreshAppRecommend() {
        if (adapter1 != null) {
            adapter1.notifyDataSetChanged();
        }
        // The TreeSet keys on getName_all, so entries with equal names collapse into one. addAll
        // keeps whichever of them comes first in appList.
        final TreeSet treeSet = new TreeSet(Comparator.comparing(AppDetailsEntity::getName_all));
        treeSet.addAll(appList);
        appList.clear();
        appList.addAll(treeSet);
        // Collections.sort is stable, so entries that compare as 0 keep the order they had after
        // deduplication.
        Collections.sort(appList, OneFragment::compareByCreateTime);

        MaterialCardView card = appCompatTextView;
        if (card != null) {
            // 8 and 0 are View.GONE and View.VISIBLE, so the card is hidden while the list is
            // empty.
            card.setVisibility(appList.isEmpty() ? 8 : 0);
            AppCompatTextView txt = card.findViewById(R.id.txt);
            int size = appList.size();
            String prefix = stringDecrypt("", 72);
            // Counts above 99 are replaced by a fixed string instead of the number.
            String suffix = size > 99 ? stringDecrypt("", 72) : String.valueOf(size);
            txt.setText(prefix + suffix);
        }
    }

    // Decodes character pairs into bytes, then undoes the chained XOR.
    public static String stringDecrypt(String str, int value) {
        try {
            int length = str.length() / 2;
            byte[] bytes = new byte[length];
            char[] chars = str.toCharArray();
            int i = 0;
            while (true) {
                if (i >= length) break;
                bytes[i] = (byte) (("".indexOf(chars[i * 2]) << 4)
                        | "".indexOf(chars[(i * 2) + 1]));
                i++;
            }

            // The key byte depends only on the value argument. Every call here passes 72.
            byte keyByte = (byte) (value ^ 47);
            byte b = (byte) (bytes[0] ^ 104);
            bytes[0] = b;
            byte previous = b;
            int i2 = 1;
            // Each byte is XORed with the byte decoded just before it, so decoding must run
            // strictly left to right.
            while (i2 < length) {
                byte current = (byte) (bytes[i2] ^ previous ^ keyByte);
                bytes[i2] = current;
                i2++;
                previous = current;
            }

            return new String(bytes, "");
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    @Override
    public String getPageName() {
        return stringDecrypt("", 72);
    }

    /**
     * Serializes the raw config value to JSON and parses it back through BannerListTypeToken,
     * which turns Gson's generic structures into a typed list of string-keyed maps.
     */
    public ArrayList<HashMap<String, Object>> getBannerList(ConfigKeys.ConfigKey key) {
        Object value = AppConfig.getValue(key);
        return new Gson().fromJson(new Gson().toJson(value), new BannerListTypeToken().getType());
    }

    @Override
    public void lazyLoad() {
        // All setup sits in one try block, so an exception at any step skips the rest of the
        // widgets and is only logged.
        try {
            Object title = AppConfig.getConfig(ConfigKeys.ConfigKey.APP_TITLE.key);
            Object subtitle = AppConfig.getConfig(ConfigKeys.ConfigKey.APP_SUBTITLE.key);
            if (title != null) {
                binding.title.setText(StringUtils.nvl(title, "").toString());
            }
            if (subtitle != null) {
                binding.subtitle.setText(StringUtils.nvl(subtitle, "").toString());
            }
            // The argument 10 is passed to MenuClickListener along with the fragment.
            binding.towBottomImage.setOnClickListener(new MenuClickListener(this, 10));

            java.util.ArrayList<BannerItem> bannerItems = new java.util.ArrayList<>();
            ArrayList<HashMap<String, Object>> bannerList = getBannerList(ConfigKeys.ConfigKey.BANNER_LIST);
            for (HashMap hashMap : bannerList) {
                BannerItem bannerItem = new BannerItem();
                bannerItem.image = String.valueOf(hashMap.get(ConfigKeys.ConfigKey.IMAGE.key));
                bannerItem.link = String.valueOf(hashMap.get(ConfigKeys.ConfigKey.LINK.key));
                bannerItem.title = String.valueOf(hashMap.get(ConfigKeys.ConfigKey.TITLE.key));
                // A banner without a TYPE key falls back to the same default type that tool items
                // use.
                Object orDefault = hashMap.getOrDefault(ConfigKeys.ConfigKey.TYPE.key, stringDecrypt("", 72));
                bannerItem.type = String.valueOf(orDefault);
                bannerItems.add(bannerItem);
                binding.banner.setAdapter(new BannerAdapter())
                        .setLifecycleRegistry(this.getLifecycle())
                        .create(bannerItems);
            }
            ArrayList<HashMap<String, Object>> toolList = getBannerList(ConfigKeys.ConfigKey.TOOL_LIST);
            // Animates the layout changes caused by the widgets added after this call.
            TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
            BaseAdapter toolsAdapter = new HomeToolsAdapter(toolList);
            toolsAdapter.setOnItemClickListener((view, position, item) -> handleToolItemClick(view, (HashMap) item, position));
            appCompatTextView = binding.lastCard;
            // Gives the number of grid rows for two columns. For example, 5 tools gives ceil(2.5)
            // = 3.
            int size = (int) Math.ceil((double) toolList.size() / 2);
            GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration(size);
            binding.rv.addItemDecoration(gridSpacingDecoration);
            binding.rv.setAdapter(toolsAdapter);
            binding.gdtz.setContent(AppConfig.getStringValue(ConfigKeys.ConfigKey.RECOMMEND_CONTENT));
            // Wraps the shared static appList, so refreshAppRecommend can reorder it and notify
            // this adapter.
            adapter1 = new AppRecommendAdapter(appList);
            // 0 is LinearLayoutManager.HORIZONTAL, not reversed.
            binding.viewPagerList.setLayoutManager(new LinearLayoutManager(context, 0, false));
            binding.viewPagerList.setAdapter(adapter1);
            binding.viewPagerList.setItemViewCacheSize(10);
            adapter1.setOnItemClickListener((view, position, item) -> handleRecommendAppClick(view, (AppDetailsEntity) item, position));

            ArrayList<HashMap<String, Object>> shortList = getBannerList(ConfigKeys.ConfigKey.SHORT_LIST);
            // With no short items the method returns here and shortCard is never made visible.
            if (shortList.isEmpty()) {
                return;
            }
            ShortAdapter shortAdapter = new ShortAdapter(shortList);
            binding.viewShortPagerList.setLayoutManager(new LinearLayoutManager(context, 0, false));
            binding.viewShortPagerList.setItemViewCacheSize(10);
            binding.viewShortPagerList.setAdapter(shortAdapter);
            binding.shortCard.setVisibility(View.VISIBLE);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentOneBinding binding, FragmentActivity activity) {
        // Runs at view creation and sets only the TEXT_VALUE string. The rest of the page waits
        // for lazyLoad.
        binding.text.setText(AppConfig.getStringValue(ConfigKeys.ConfigKey.TEXT_VALUE));
    }
}
