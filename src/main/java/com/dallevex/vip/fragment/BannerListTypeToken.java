package com.dallevex.vip.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

// Type token for a list of banner maps
class BannerListTypeToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
}
