/*
 * Gson type token used to parse a JSON array as a list of string-keyed maps, one per song entry.
 */
package com.dallevex.vip.music.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class MusicTwoFragment$1$3 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public MusicTwoFragment$1$3() {
    }
}
