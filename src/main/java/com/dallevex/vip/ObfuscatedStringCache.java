package com.dallevex.vip;

import com.dallevex.vip.service.db.ConfigDbCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Config lookup backed by an in-memory map that is filled on first use from
 * the config named by the encoded string in {@link #decodeString()}.
 */
public final class ObfuscatedStringCache {

    public static final java.util.HashMap<String, Object> cache;

    static {
        // The result is discarded here; the call only runs during class initialisation.
        decodeString();
        cache = new HashMap<>();
    }

    /**
     * Turns 30 hex digits into 15 bytes, undoes a chained XOR and reads the bytes as UTF-8. Any
     * exception returns an empty string.
     */
    public static String decodeString() {
        try {
            char[] hex = "3e383831370011213a390915253a39".toCharArray();
            byte[] bytes = new byte[15];
            for (int i = 0; i < 15; i++) {
                int pos = i * 2;
                int high = "0123456789abcdef".indexOf(hex[pos]) << 4;
                bytes[i] = (byte) ("0123456789abcdef".indexOf(hex[pos + 1]) | high);
            }
            byte key = (byte) 58;
            byte prev = (byte) (bytes[0] ^ 0x5d);
            bytes[0] = prev;
            // each byte is chained with the previous decoded byte and the key
            for (int i = 1; i < 15; i++) {
                prev = (byte) (prev ^ bytes[i] ^ key);
                bytes[i] = prev;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Returns the config value for key, loading the config map on first use. */
    public static Object lookup(String key) {
        HashMap<String, Object> map = cache;
        // Loading happens only while the map is empty. If the stored config is empty, every lookup
        // loads it again.
        if (map.isEmpty()) {
            String configName = decodeString();
            map.putAll((Map) ConfigDbCache.get(new java.util.HashMap<>(), configName));
        }
        return map.get(key);
    }
}
