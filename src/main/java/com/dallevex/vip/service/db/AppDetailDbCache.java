/*
 * Keeps an in-memory copy of two preference files, loaded once when the class initialises. One
 * file maps keys to JSON lists of app details, and the other maps keys to JSON maps. Callers check
 * hasCache and then page through a list with queryPage, which can filter by app. No method here
 * writes back to the preferences, so the copy reflects the files as they were at class load.
 */
package com.dallevex.vip.service.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.dallevex.vip.activity.AppDetailsFilter;
import com.dallevex.vip.application.Application;
import com.dallevex.vip.service.domain.AppDetailsEntity;
import com.dallevex.vip.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

public final class AppDetailDbCache {
    /**
     * Maps each key to its parsed list of app details; mapCache uses the same keys.
     */
    public static final HashMap<String, ArrayList<AppDetailsEntity>> listCache;
    public static final HashMap<String, HashMap<String, Object>> mapCache;

    static {
        decode("6c4677445b767f7879445a7e62");
        decode("4c66775844726d705c4b75757c7a");

        listCache = new HashMap<>();
        mapCache = new HashMap<>();

        listCache.clear();
        mapCache.clear();

        String listCacheName = decode("4c66775844726d705c4b75757c7a");
        SharedPreferences listCachePreferences = Application.instance.getSharedPreferences(listCacheName, Context.MODE_PRIVATE);

        String mapCacheName = decode("6c4677445b767f7879445a7e62");
        SharedPreferences mapCachePreferences = Application.instance.getSharedPreferences(mapCacheName, Context.MODE_PRIVATE);

        // Only string values are parsed as JSON; entries of any other preference type are skipped.
        for (Map.Entry<String, ?> entry : listCachePreferences.getAll().entrySet()) {
            Object v = entry.getValue();
            if (v instanceof String) {
                String s = (String) v;
                var json = new Gson().fromJson(s, new AppDetailDbCache$1().getType());
                AppDetailDbCache.listCache.put(entry.getKey(), (ArrayList<AppDetailsEntity>) json);
            }
        }

        for (Map.Entry<String, ?> entry : mapCachePreferences.getAll().entrySet()) {
            Object v = entry.getValue();
            if (v instanceof String) {
                String s = (String) v;
                var json = new Gson().fromJson(s, new AppDetailDbCache$2().getType());
                AppDetailDbCache.mapCache.put(entry.getKey(), (HashMap<String, Object>) json);
            }
        }
    }

    // Decodes a hex string obfuscated with a chained XOR.
    public static String decode(String value) {
        // Uses the same chain as the other decoders but with key 119 and first-byte mask 0x2d, so
        // strings from other classes do not decode here. An empty input returns "".
        try {
            byte[] data = new byte[value.length() / 2];
            char[] chars = value.toCharArray();
            for (int i = 0; i < data.length; i++) {
                int index = i * 2;
                data[i] = (byte) ("0123456789abcdef".indexOf(chars[index]) << 4 | "0123456789abcdef".indexOf(chars[index + 1]));
            }
            byte key = (byte) 119;
            byte current = (byte) (data[0] ^ 0x2d);
            data[0] = current;
            for (int i = 1; i < data.length; i++) {
                current = (byte) (current ^ data[i] ^ key);
                data[i] = current;
            }
            return new String(data, "UTF-8");

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }

    /**
     * True only when both caches hold the key, so an entry present in just one cache counts as
     * absent.
     */
    public static Boolean hasCache(String key) {
        return AppDetailDbCache.mapCache.containsKey(key) && AppDetailDbCache.listCache.containsKey(key);
    }

    /**
     * Pages are 1-based and hold 20 items, and filtering runs before paging, so page numbers count
     * filtered items. Example: on 45 items, page 3 covers indices 40 to 45 and gives five items,
     * while page 4 starts at 60, which is past 45, and gives an empty list.
     */
    public static ArrayList<AppDetailsEntity> queryPage(String key, Integer page, String filterApp) {
        ArrayList<AppDetailsEntity> list = AppDetailDbCache.listCache.get(key);
        if (list == null) {
            return new ArrayList<>();
        }

        // Keeps only the items that AppDetailsFilter accepts for this app value.
        if (StringUtils.isNotEmpty(filterApp)) {
            list = (ArrayList<AppDetailsEntity>) list.stream().filter(new AppDetailsFilter(filterApp, 1)).collect(Collectors.toCollection(ArrayList::new));
        }

        int fromIndex = (page - 1) * 20;
        int toIndex = fromIndex + 20;

        if (fromIndex > list.size()) {
            return new ArrayList<>();
        }

        // subList is a view of the cached list, so it is copied to keep callers from changing the
        // cache.
        return new ArrayList<>(list.subList(fromIndex, Math.min(toIndex, list.size())));
    }

}
