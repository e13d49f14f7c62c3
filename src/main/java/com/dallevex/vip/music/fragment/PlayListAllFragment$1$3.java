/*
 * Gson type token for the list of tag entries taken from the second top-level item.
 */
package com.dallevex.vip.music.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class PlayListAllFragment$1$3 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public PlayListAllFragment$1$3() {
    }
}
