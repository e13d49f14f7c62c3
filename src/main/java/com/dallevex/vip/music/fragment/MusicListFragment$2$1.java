/*
 * Gson type token for a JSON object read as HashMap<String, Object>.
 */
package com.dallevex.vip.music.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MusicListFragment$2$1 extends TypeToken<HashMap<String, Object>> {
    public MusicListFragment$2$1() {}
}
