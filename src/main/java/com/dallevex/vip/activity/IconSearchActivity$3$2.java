/*
 * Type token for the nested map read from the refresh response.
 */
package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class IconSearchActivity$3$2 extends TypeToken<HashMap<String, Object>> {
    public IconSearchActivity$3$2() {
    }
}
