/*
 * Gson type token that lets a JSON response body be parsed as a map from string keys to arbitrary
 * values.
 */
package com.dallevex.vip.music.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MusicTwoFragment$1$1 extends TypeToken<HashMap<String, Object>> {
    public MusicTwoFragment$1$1() {
    }
}
