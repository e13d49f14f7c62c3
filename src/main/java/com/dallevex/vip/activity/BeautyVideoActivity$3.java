/*
 * Gson type token for a list of string-keyed maps, keeping the generic type despite erasure.
 */
package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class BeautyVideoActivity$3 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public BeautyVideoActivity$3() {
    }
}
