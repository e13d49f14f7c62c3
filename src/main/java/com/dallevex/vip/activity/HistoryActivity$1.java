/*
 * Parses a text reply into history rows for HistoryActivity. The section between two markers is
 * split into entries, each entry becomes a fresh map with four fields cut out by substringBetween,
 * and each map is appended to the screen's listmap. A HistoryAdapter over that list is then shown
 * in a two-column staggered grid. Rows are appended without clearing, so an earlier reply's rows
 * stay in the list. Failure only closes the dialog.
 */
package com.dallevex.vip.activity;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.exoplayer2.ResultItemTabRouter;
import com.google.gson.JsonSyntaxException;
import com.dallevex.vip.adapter.HistoryAdapter;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.HashMap;

public final class HistoryActivity$1 extends ResponseConverter {
    public final HistoryActivity this$0;

    public HistoryActivity$1(HistoryActivity activity) {
        super(1);
        this.this$0 = activity;
    }

    @Override
    public void onSuccess(Object response) {
        String _response = (String) response;
        CommonUtils.dismissDialog();
        try {
            String[] arrylist = CommonUtils.substringBetween(_response, decode(""), decode("")).split(decode(""));
            for (String s : arrylist) {
                // A new map per entry is needed because listmap keeps references. Reusing one map
                // would make every row show the last entry.
                this$0.map = new HashMap<>();
                this$0.map.put(decode(""), CommonUtils.substringBetween(s, decode(""), decode("")));
                // The start marker for this field is another field's extracted text plus a suffix,
                // so this value is found right after that text.
                this$0.map.put(decode(""), CommonUtils.substringBetween(s, CommonUtils.substringBetween(s, decode(""), decode("")) + decode(""), decode("")));
                this$0.map.put(decode(""), CommonUtils.substringBetween(s, decode(""), decode("")));
                this$0.map.put(decode(""), CommonUtils.substringBetween(s, decode(""), decode("")));
                // The screen's map field ends up pointing at the last row's map.
                this$0.listmap.add(this$0.map);
            }
            TransitionManager.beginDelayedTransition(this$0.binding.rv, new AutoTransition());
            HistoryAdapter adapter = new HistoryAdapter(this$0.listmap);
            // The item listener gets this callback and action number 2.
            adapter.setOnItemClickListener(new ResultItemTabRouter(this, 2));
            // Two vertical columns, and cells can differ in height.
            this$0.binding.rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            this$0.binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Exception e) {
        CommonUtils.dismissDialog();
    }

    // Decodes a hex string and undoes the chained XOR applied to it.
    public static String decode(String s) {
        try {
            int length = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                // Each pair of characters forms one byte, the first as the high four bits.
                int high = "".indexOf(chars[pos]) << 4;
                bytes[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // Example: raw bytes 0x6A and 0x10 give 0x6A^0x6B=0x01, then 0x01^0x10^0x03=0x12.
            // Input under two characters makes bytes[0] throw, and the empty string is returned.
            byte mask = (byte) 3;
            byte last = (byte) (bytes[0] ^ 0x6b);
            bytes[0] = last;
            for (int i = 1; i < length; i++) {
                last = (byte) (last ^ bytes[i] ^ mask);
                bytes[i] = last;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
