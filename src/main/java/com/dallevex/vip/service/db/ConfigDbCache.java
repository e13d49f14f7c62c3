/*
 * Stores config values as JSON strings in one private preferences file. put serialises any value
 * under a key, and get reads it back. get uses the default's class to choose the type Gson parses
 * into, and it returns an equal default when the key is absent.
 */
package com.dallevex.vip.service.db;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.dallevex.vip.application.Application;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public final class ConfigDbCache {
    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    public static final int modePrivate;

    static {
        modePrivate = 0;
        preferencesName();
    }

    // Decodes the obfuscated name of the preferences file with a chained XOR.
    public static String preferencesName() {
        // Chained decode over a fixed 13 bytes with key 121 and first-byte mask 0x4e. The name is
        // worked out again on every get and put.
        try {
            char[] chars = "2d757b797b7848457578717677".toCharArray();
            byte[] data = new byte[13];
            for (int i = 0; i < 13; i++) {
                int index = i * 2;
                data[i] = (byte) ("0123456789abcdef".indexOf(chars[index]) << 4 | "0123456789abcdef".indexOf(chars[index + 1]));
            }
            byte key = (byte) 121;
            byte current = (byte) (data[0] ^ 0x4e);
            data[0] = current;
            for (int i = 1; i < 13; i++) {
                current = (byte) (current ^ data[i] ^ key);
                data[i] = current;
            }
            return new String(data, "UTF-8");

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }

    public static Object get(Object dv, String key) {
        String name = preferencesName();
        SharedPreferences preferences = Application.instance.getSharedPreferences(name, ConfigDbCache.modePrivate);
        // On a missing key the default itself is serialised, so the parse below returns a copy of
        // it.
        var str = preferences.getString(key, new Gson().toJson(dv));
        Type type;
        if (dv instanceof HashMap<?, ?>) {
            type = new ConfigDbCache$1().getType();
        } else if (dv instanceof ArrayList<?>) {
            type = new ConfigDbCache$2().getType();
        } else {
            // With the Object token, Gson yields strings, doubles, booleans, lists or maps, so a
            // stored int comes back as a Double.
            type = new ConfigDbCache$3().getType();
        }
        return new Gson().fromJson(str, type);
    }

    public static void put(Object dv, String key) {
        String name = preferencesName();
        SharedPreferences preferences = Application.instance.getSharedPreferences(name, ConfigDbCache.modePrivate);
        // apply writes to disk asynchronously, but the in-memory preferences show the new value at
        // once.
        preferences.edit().putString(key, new Gson().toJson(dv)).apply();
    }
}
