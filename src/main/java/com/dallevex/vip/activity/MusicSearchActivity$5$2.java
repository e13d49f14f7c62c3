/*
 * Gson type token for a string-keyed map, giving Gson the generic type that erasure hides.
 */
package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MusicSearchActivity$5$2 extends TypeToken<HashMap<String,Object>> {
    public MusicSearchActivity$5$2() {
    }
            }
