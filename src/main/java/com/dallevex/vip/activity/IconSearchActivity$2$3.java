/*
 * Type token for the list of result maps read from the search response.
 */
package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class IconSearchActivity$2$3 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public IconSearchActivity$2$3() {
    }
}
