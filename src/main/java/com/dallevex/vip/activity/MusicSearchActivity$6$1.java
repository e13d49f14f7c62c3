/*
 * Gson type token for a string-keyed map, used for the whole response in MusicSearchActivity$5.
 */
package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MusicSearchActivity$6$1 extends TypeToken<HashMap<String,Object>> {
    public MusicSearchActivity$6$1() {
    }
                }
