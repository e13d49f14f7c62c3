/*
 * Handles the result of an app-list request through the enclosing AppListFragment$2, which
 * supplies the binding and the fragment. On success it parses the JSON body into a map and stores
 * it on the fragment. It then extracts the app entries under a decoded key, appends them to the
 * fragment's list and refreshes the view. On failure it shows the fallback layout in place of the
 * list. Both paths end the pull-to-refresh on binding.srl, passing true or false to report the
 * outcome.
 */
package com.dallevex.vip.fragment;

import android.view.View;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallevex.vip.databinding.FragmentAppListBinding;
import com.dallevex.vip.service.domain.AppDetailsEntity;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;

public final class AppListLoadCallback extends ResponseConverter {

    public final AppListFragment$2 parent;

    public AppListLoadCallback(AppListFragment$2 parent) {
        super(1);
        this.parent = parent;
    }

    @Override // com.dallevex.vip.utils.ResponseConverter
    public final void onSuccess(Object obj) {
        String json = (String) obj;
        try {
            FragmentAppListBinding binding = this.parent.binding;
            binding.srl.finishRefresh(true);
            binding.layout.setVisibility(View.GONE);
            binding.rv.setVisibility(View.VISIBLE);
            // The map is stored on the fragment first because the next line reads it back through
            // getMap.
            AppListFragment.setMap(this.parent.fragment, (HashMap) new Gson().fromJson(json, new MapTypeToken().getType()));
            ArrayList<AppDetailsEntity> appDetailsList = TwoFragment.parseAppDetials(AppListFragment.getMap(this.parent.fragment).get(decryptKey()));
            AppListFragment.getListmap(this.parent.fragment).addAll(appDetailsList);
            AppListFragment.refreshAppListWith(this.parent.fragment, appDetailsList);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
        AppListFragment.reloadAppList(this.parent.fragment);
    }

    // Decodes a hex-encoded key with a chained XOR.
    public static String decryptKey() {
        try {
            String key = "";
            String data = "";
            int len = 4;
            char[] chars = key.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int j = i * 2;
                bytes[i] = (byte) ((data.indexOf(chars[j]) << 4) | data.indexOf(chars[j + 1]));
            }
            // Each later byte is the previous output byte XOR the input byte XOR a fixed constant.
            // The first byte uses its own constant, so decoding must run in order from index 0.
            byte last = bytes[0];
            byte last2 = (byte) (last ^ 7);
            bytes[0] = last2;
            for (int i2 = 1; i2 < len; i2++) {
                last2 = (byte) (last2 ^ bytes[i2] ^ 97);
                bytes[i2] = last2;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override // com.dallevex.vip.utils.ResponseConverter
    public final void onFailure(Exception e) {
        this.parent.binding.srl.finishRefresh(false);
        this.parent.binding.layout.setVisibility(View.VISIBLE);
        this.parent.binding.rv.setVisibility(View.GONE);
    }
}
