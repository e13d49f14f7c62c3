/*
 * Handles the response to a refresh request for a folder listing. A successful parse stores the
 * JSON map on the activity and appends the entries found under a decoded key to the activity's
 * shared list. It then marks the refresh successful and installs a fresh adapter over that list
 * with an item click router. A parse error or request failure only marks the refresh failed and
 * leaves the current adapter in place.
 */
package com.dallevex.vip.activity;

import com.google.android.exoplayer2.ItemClickResultRouter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dallevex.vip.adapter.AppListAdapter;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.fragment.TwoFragment;
import com.dallevex.vip.service.domain.AppDetailsEntity;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 刷新回调
 */
public final class LanzouRefreshCallback extends ResponseConverter {
    public final LanzouFolderActivity$2 owner;

    public LanzouRefreshCallback(LanzouFolderActivity$2 owner) {
        super(1);
        this.owner = owner;
    }
    /**
     * Turns a hex string into bytes, two digits per byte, then undoes a chain. The first byte is
     * XORed with a constant, and each later byte with its already decoded predecessor and a fixed
     * key. Odd-length input drops the last digit because the length is halved by integer division.
     * Any exception yields an empty string.
     */
    public static String decodeHexXor(String hexStr) {
        try {
            int length = hexStr.length() / 2;
            char[] hexChars = hexStr.toCharArray();
            byte[] data = new byte[length];

            for (int i = 0; i < length; i++) {
                // Only lowercase hex digits are recognised; any other character gives -1 from
                // indexOf and corrupts the byte without throwing.
                int high = "0123456789abcdef".indexOf(hexChars[i * 2]) << 4;
                int low = "0123456789abcdef".indexOf(hexChars[i * 2 + 1]);
                data[i] = (byte) (high | low);
            }

            byte key = (byte) 104;
            data[0] ^= 89;

            for (int i = 1; i < length; i++) {
                data[i] ^= data[i - 1];
                data[i] ^= key;
            }

            return new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    @Override
    public final void onSuccess(Object o) {
        String s = (String) o;
        try {
            HashMap<String, Object> map = new Gson().fromJson(s, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            LanzouFolderActivity.setDataMap(owner.outer, map);
            ArrayList<AppDetailsEntity> appDetailsEntities = TwoFragment.parseAppDetials(LanzouFolderActivity.getDataMap(owner.outer).get(decodeHexXor("2d797564")));
            // Entries are appended to whatever the list already holds rather than replacing it.
            LanzouFolderActivity.getListMap(owner.outer).addAll(appDetailsEntities);
            // Refresh is marked successful only once parsing has completed.
            owner.outer.binding.srl.finishRefresh(true);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
            owner.outer.binding.srl.finishRefresh(false);
            return;
        }
        // Runs only after a successful parse, so a new adapter is set over whatever the list
        // now holds.
        BaseAdapter adapter = new AppListAdapter(LanzouFolderActivity.getListMap(owner.outer));
        adapter.setOnItemClickListener(new ItemClickResultRouter(this, 2));
        owner.outer.binding.rv.setAdapter(adapter);
    }

    @Override
    public final void onFailure(Exception e) {
        owner.outer.binding.srl.finishRefresh(false);
    }
}
