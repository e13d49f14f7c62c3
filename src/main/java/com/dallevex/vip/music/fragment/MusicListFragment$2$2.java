/*
 * Gson type token reading a JSON array as ArrayList of HashMap<String, Object>.
 */
package com.dallevex.vip.music.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class MusicListFragment$2$2 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public MusicListFragment$2$2() {}
}
