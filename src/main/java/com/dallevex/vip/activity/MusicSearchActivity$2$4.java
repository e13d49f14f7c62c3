/*
 * Gson type token for a list of string-keyed maps, used for the entry list in
 * MusicSearchActivity$1.
 */
package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class MusicSearchActivity$2$4 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public MusicSearchActivity$2$4() {
    }
                                }
