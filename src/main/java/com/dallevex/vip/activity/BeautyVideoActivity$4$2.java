/*
 * Gson type token for re-parsing a nested JSON object into HashMap<String, Object>.
 */
package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class BeautyVideoActivity$4$2 extends TypeToken<HashMap<String, Object>> {
    public BeautyVideoActivity$4$2() {}
}
