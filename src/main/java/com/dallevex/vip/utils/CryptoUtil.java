package com.dallevex.vip.utils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Makes a download query safe to put into the request's address.
 */
public final class CryptoUtil {

    public static String encrypt(String query) {
        return URLEncoder.encode(query, StandardCharsets.UTF_8);
    }
}
