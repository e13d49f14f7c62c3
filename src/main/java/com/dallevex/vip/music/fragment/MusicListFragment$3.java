/*
 * Handles the reply to MusicListFragment.getBangList by closing the loading dialog and reading a
 * list of entry maps from one key of the top-level JSON object. It stores that list on the
 * fragment and puts a new MusicBangListAdapter on the RecyclerView. Both item and more-button
 * clicks come back through this object via two listener wrappers. JSON or null failures are only
 * logged.
 */
package com.dallevex.vip.music.fragment;

import android.annotation.SuppressLint;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.exoplayer2.analytics.DrmKeysAction;
import com.google.android.exoplayer2.SharedTargetCallbackRouter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallevex.vip.databinding.FragmentMusicListBinding;
import com.dallevex.vip.music.adapter.MusicBangListAdapter;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;

public final class MusicListFragment$3 extends ResponseConverter {
   public final MusicListFragment this$0;

   public MusicListFragment$3(MusicListFragment fragment) {
      super(1);
      this.this$0 = fragment;
   }

   @SuppressLint({"SimpleDateFormat"})
   @Override
   public final void onSuccess(Object result) {
      String json = (String)result;
      MusicListFragment fragment = this.this$0;
      // Closed before parsing so the dialog goes away even when the body cannot be read.
      CommonUtils.dismissDialog();

      HashMap map;
      ArrayList list;
      try {
         map = (HashMap)(new Gson()).fromJson(json, (new MusicListFragment$4$1()).getType());
         // The value under the key is written back to JSON and parsed again with the list type
         // token to get typed maps.
         list = (ArrayList)(new Gson()).fromJson((new Gson()).toJson(map.get(stringDecrypt(""))), (new MusicListFragment$4$2()).getType());
         MusicListFragment.setListmap(fragment, list);
         // Started before the adapter swap so the transition records the old layout and animates
         // to the new one.
         TransitionManager.beginDelayedTransition(fragment.binding.rv, new AutoTransition());
         MusicBangListAdapter adapter = new MusicBangListAdapter(MusicListFragment.getListmap(fragment));
         adapter.setOnItemClickListener(new DrmKeysAction(this));
         adapter.setOnMoreClickListener(new SharedTargetCallbackRouter(this));
         fragment.binding.rv.setAdapter(adapter);
      } catch (JsonSyntaxException | NullPointerException e) {
         e.printStackTrace();
      }

   }

   @Override
   public final void onFailure(Exception e) {
      CommonUtils.dismissDialog();
   }

   // Decodes an obfuscated string constant.
   public static String stringDecrypt(String encoded) {
      try {
         // Two characters make one byte, high nibble first, from their positions in the lookup
         // string; an odd trailing character is dropped.
         int length = encoded.length() / 2;
         char[] chars = encoded.toCharArray();
         byte[] bytes = new byte[length];

         for(int i = 0; i < length; ++i) {
            int pos = i * 2;
            bytes[i] = (byte)("".indexOf(chars[pos]) << 4 | "".indexOf(chars[pos + 1]));
         }

         byte key = (byte)60;
         // Chained XOR with key 60 (0x3C): e.g. a decoded 0x10 followed by raw 0x20 gives 0x10 ^
         // 0x20 ^ 0x3C = 0x0C.
         byte current = (byte)(bytes[0] ^ 38);
         bytes[0] = current;

         for(int i = 1; i < length; ++i) {
            current = (byte)(current ^ bytes[i] ^ key);
            bytes[i] = current;
         }

         return new String(bytes, "");
      } catch (Exception e) {
         e.printStackTrace();
         return "";
      }
   }
}
