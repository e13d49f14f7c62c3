/*
 * Type token for the outer response map parsed by the load-more callback.
 */
package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class IconSearchActivity$4$1 extends TypeToken<HashMap<String, Object>> {
    public IconSearchActivity$4$1() {
    }
}
