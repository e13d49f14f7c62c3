/*
 * Gson type token for a JSON object read as HashMap<String, Object>.
 */
package com.dallevex.vip.music.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MusicListFragment$1$1 extends TypeToken<HashMap<String, Object>> {
    public MusicListFragment$1$1() {}
}
