/*
 * Holds state shared by the startup-notice code: a per-activity record of whether the notice was
 * shown, one scheduled worker thread, and a string decoder for configuration keys.
 */
package com.dallevex.vip.fragment;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ActivityDialogState {

    /**
     * Keyed by activity class name and set to TRUE once the dialog has been shown for that class;
     * TopActivityCheckRunnable skips classes marked TRUE.
     */
    public static final HashMap<String, Boolean> dialogStates = new HashMap<>();
    /**
     * Has one worker thread, so tasks scheduled on it run one after another.
     */
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    // Hex-decodes the input, then undoes a chained XOR over the bytes
    public static String decodeString(String encrypted) {
        try {
            // Two lowercase hex digits make one byte, and an odd trailing character is dropped;
            // empty input fails at data[0], so the catch returns an empty string.
            int len = encrypted.length() / 2;
            byte[] data = new byte[len];
            char[] chars = encrypted.toCharArray();

            for (int i = 0; i < len; ++i) {
                data[i] = (byte) (("0123456789abcdef".indexOf(chars[i * 2]) << 4) | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }

            byte key = (byte) 50;
            byte first = (byte) 3;
            data[0] ^= first;

            for (int i = 1; i < data.length; ++i) {
                // Each byte is XORed with the already-decoded previous byte and the key, so
                // decoding must run from the front.
                data[i] ^= data[i - 1] ^ key;
            }

            return new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
