/*
 * Gson type token for a list of string-keyed maps, used for the result list in
 * MusicSearchActivity$5.
 */
package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class MusicSearchActivity$6$2 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public MusicSearchActivity$6$2() {
    }
                }
