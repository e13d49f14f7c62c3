/*
 * Gson type token for a string-keyed map, used by MusicSearchActivity$6 to parse its response.
 */
package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MusicSearchActivity$1$1 extends TypeToken<HashMap<String,Object>>{
    public MusicSearchActivity$1$1() {
    }
    }
