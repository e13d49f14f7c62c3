/*
 * Gson type token for a list of string-keyed maps, used to parse each page fetched by
 * loadNextPage.
 */
package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class StickerSearchActivity$4$1 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public StickerSearchActivity$4$1() {
    }
}
