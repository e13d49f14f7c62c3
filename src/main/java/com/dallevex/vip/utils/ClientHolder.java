package com.dallevex.vip.utils;

/**
 * The instance that OkHttpSingleton checks before it publishes itself.
 */
public final class ClientHolder {

    public static final class Holder {
        public static final Holder value = new Holder();
    }
}
