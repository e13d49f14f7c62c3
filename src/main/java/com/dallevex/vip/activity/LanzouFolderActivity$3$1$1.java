/*
 * Gson type token that lets JSON be read back as a HashMap<String, Object>.
 */
package com.dallevex.vip.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class LanzouFolderActivity$3$1$1 extends TypeToken<HashMap<String, Object>>{
    public LanzouFolderActivity$3$1$1() {}
}
