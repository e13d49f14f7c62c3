/*
 * Captures the type of a list of string-keyed maps so Gson can deserialize JSON into it.
 */
package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class MusicKgActivity$6 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public MusicKgActivity$6() {}

}
