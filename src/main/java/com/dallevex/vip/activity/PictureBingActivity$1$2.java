/*
 * Keeps ArrayList<HashMap<String, Object>> reified so Gson can parse the extracted list of items.
 */
package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class PictureBingActivity$1$2 extends TypeToken<ArrayList<HashMap<String, Object>>>{

    public PictureBingActivity$1$2() {
    }
}
