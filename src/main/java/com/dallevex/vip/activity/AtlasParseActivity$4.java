package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Captures HashMap<String, String> so Gson can parse the request parameters once the user's input
 * is substituted in.
 */
class AtlasParseActivity$4 extends TypeToken<HashMap<String, String>> {
    public AtlasParseActivity$4() {
    }
}
