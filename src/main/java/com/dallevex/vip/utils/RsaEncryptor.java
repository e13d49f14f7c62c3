package com.dallevex.vip.utils;

/**
 * Holds the hex-encoded name of the key that the software lists are encrypted with. The key is
 * hidden in the app, so the name is empty and the lists fall back to the plain page.
 */
public final class RsaEncryptor {
    public static final String keyName = "";
}
