/*
 * Gson type token for a list of object maps, used by getDataList to read the source list.
 */
package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class ShortVideoActivity$4 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public ShortVideoActivity$4() {}
}
