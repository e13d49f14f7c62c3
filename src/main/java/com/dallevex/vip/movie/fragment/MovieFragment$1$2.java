/*
 * Gson type token turning the extracted item array into a list of maps.
 */
package com.dallevex.vip.movie.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class MovieFragment$1$2 extends TypeToken<ArrayList<HashMap<String, Object>>> {
	public MovieFragment$1$2() {}
}
