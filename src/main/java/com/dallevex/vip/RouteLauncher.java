/*
 * Maps route ids to an Activity class or a Consumer and starts whichever is registered, falling
 * back to a toast. The two static maps hold a list per id, and routeTo uses only each list's first
 * element, trying activities before consumers. xorDecodeHex turns hex literals into the class
 * name, method name, extra key and message text used here. collectStrings gathers strings from a
 * class loaded by name through reflection.
 */
package com.dallevex.vip;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dallevex.vip.adapter.HomeTwoAdapter;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Route launcher. Starts the Activity or runs the Consumer registered for a route key.
 */
@Singleton
public final class RouteLauncher {
    /** Routes to Activity classes. */
    public static final HashMap activityRoutes = new HashMap<>();
    /** Routes to Consumer callbacks. */
    public static final HashMap consumerRoutes = new HashMap<>();

    @Inject
    public RouteLauncher() {
    }

    /**
     * Uses the same running-XOR scheme as AppConfig.xorDecodeHex, but with 27 for the first byte
     * and 16 as the chaining key. Literals encoded for one class therefore do not decode with the
     * other.
     */
    public static String xorDecodeHex(String hex) {
        try {
            int l = hex.length() / 2;
            char[] c = hex.toCharArray();
            byte[] v = new byte[l];
            for (int i = 0; i < l; i++) {
                v[i] = (byte) ("0123456789abcdef".indexOf(c[i * 2]) << 4 | "0123456789abcdef".indexOf(c[i * 2 + 1]));
            }
            byte key = 16;
            byte p = (byte) (v[0] ^ 27);
            v[0] = p;
            for (int i = 1; i < l; i++) {
                v[i] = p = (byte) (v[i] ^ p ^ key);
            }
            return new String(v, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    public static ArrayList collectStrings(String source) {
        ArrayList arrayList = new ArrayList();
        try {
            Class<?> loadedClass = Class.forName(xorDecodeHex("7f151d0a0f12554d1a1a170118537a310d2e3f1519"));
            // The loaded class needs a constructor taking one String and a no-argument method that
            // returns an Enumeration of Strings. Any mismatch lands in the catch.
            Object instance = loadedClass.getDeclaredConstructor(String.class).newInstance(source);
            Enumeration enumeration = (Enumeration)loadedClass.getDeclaredMethod(xorDecodeHex("7e1b0a160b1c06"), new Class[0]).invoke(instance, new Object[0]);
            while (enumeration.hasMoreElements()) {
                arrayList.add((String)enumeration.nextElement());
            }
        }
        catch (Exception exception) {
            // A failure is printed, and the list gathered so far, possibly empty, is still
            // returned.
            exception.printStackTrace();
        }
        return arrayList;
    }


    public static void routeTo(Context ctx, String id) {
        try {
            // Blacklisted ids skip both lookups and go straight to the toast.
            if (!HomeTwoAdapter.getBlackList().contains(id)) {
                List activities = (List) activityRoutes.get(id);
                if (activities != null && !activities.isEmpty()) {
                    Intent intent = new Intent(ctx, (Class) activities.get(0));
                    // The route id travels to the started Activity as a String extra under a
                    // decoded key.
                    intent.putExtra(xorDecodeHex("7a12070d0f0f0d1d273f1c18"), id);
                    ctx.startActivity(intent);
                    return;
                }
                List consumers = (List) consumerRoutes.get(id);
                if (consumers != null && !consumers.isEmpty()) {
                    ((Consumer) consumers.get(0)).accept(ctx);
                    return;
                }
            }
        } catch (Exception e) {
            // Any failure falls through to the toast below.
        }
        // Reached for blacklisted ids, for ids with no non-empty route list, and after any
        // exception. Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(ctx,
                androidx.activity.result.StringBuilderStarter.startWith(id)
                .append(xorDecodeHex("fe7f05677b2e494c25787a3058632c5d602359432d")).toString(), 0).show();
    }
}
