package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Captures the generic type ArrayList<HashMap<String, Object>> so Gson can rebuild the configured
 * source list as mutable maps.
 */
class AtlasParseActivity$1 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public AtlasParseActivity$1() {
    }
}
