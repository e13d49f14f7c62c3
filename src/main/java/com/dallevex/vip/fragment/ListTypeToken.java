/*
 * Gson type token for reading a list of string-keyed maps.
 */
package com.dallevex.vip.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;

class ListTypeToken extends TypeToken<ArrayList<LinkedHashMap<String, Object>>> {
}
