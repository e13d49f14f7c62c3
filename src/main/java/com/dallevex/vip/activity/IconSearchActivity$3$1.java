/*
 * Type token for the outer response map parsed by the refresh callback.
 */
package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class IconSearchActivity$3$1 extends TypeToken<HashMap<String, Object>> {
    public IconSearchActivity$3$1() {
    }
}
