/*
 * Gson type token: a JSON array read as a list of strings.
 */
package com.dallevex.vip.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class MusicTwoFragment$1$2$3 extends TypeToken<ArrayList<String>> {
}
