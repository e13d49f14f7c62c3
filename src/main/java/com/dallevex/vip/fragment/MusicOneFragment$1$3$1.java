/*
 * Captures the HashMap<String, Object> type so Gson can parse JSON objects into maps.
 */
package com.dallevex.vip.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MusicOneFragment$1$3$1 extends TypeToken<HashMap<String, Object>> {
    public MusicOneFragment$1$3$1() {
    }
}
