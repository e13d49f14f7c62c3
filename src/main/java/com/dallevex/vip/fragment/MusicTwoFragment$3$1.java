/*
 * Gson type token: a JSON array of objects read as maps.
 */
package com.dallevex.vip.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class MusicTwoFragment$3$1 extends TypeToken<ArrayList<HashMap<String, Object>>> {
}
