package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Captures HashMap<String, String> so Gson can parse the selected source's request headers in
 * onFabClick.
 */
class AtlasParseActivity$3 extends TypeToken<HashMap<String, String>> {
    public AtlasParseActivity$3() {
    }
}
