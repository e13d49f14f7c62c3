/*
 * Gson type token the load-more callback uses to parse a response into a map.
 */
package com.dallevex.vip.movie.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MovieFragment$2$1 extends TypeToken<HashMap<String, Object>> {
	public MovieFragment$2$1() {}
}
