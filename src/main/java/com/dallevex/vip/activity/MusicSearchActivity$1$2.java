/*
 * Gson type token for a list of string-keyed maps, used by MusicSearchActivity$6 to parse its
 * result list.
 */
package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class MusicSearchActivity$1$2 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public MusicSearchActivity$1$2() {
    }
                }
