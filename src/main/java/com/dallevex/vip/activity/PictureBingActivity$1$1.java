/*
 * Keeps HashMap<String, Object> reified so Gson can parse the whole response.
 */
package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class PictureBingActivity$1$1 extends TypeToken<HashMap<String, Object>>{

    public PictureBingActivity$1$1() {
    }
}
