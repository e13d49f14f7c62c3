/*
 * Gson type token for parsing the tag-list response body as a string-keyed map.
 */
package com.dallevex.vip.music.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class PlayListAllFragment$1$1 extends TypeToken<HashMap<String, Object>> {
    public PlayListAllFragment$1$1() {
    }
}
