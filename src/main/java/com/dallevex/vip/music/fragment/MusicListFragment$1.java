/*
 * Handles the reply to MusicListFragment.getMusicList by closing the loading dialog and pulling a
 * list of song maps out of two nested JSON objects. It stores that list on the fragment and puts a
 * new MusicAdapter on the fragment's RecyclerView. Item clicks go through a new
 * MusicListFragment$4 for the same fragment, and more-button clicks come back through this object.
 */
package com.dallevex.vip.music.fragment;

import android.annotation.SuppressLint;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallevex.vip.activity.DispatchCallback;
import com.dallevex.vip.activity.ListItemCallback;
import com.dallevex.vip.databinding.FragmentMusicListBinding;
import com.dallevex.vip.music.adapter.MusicAdapter;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

import java.util.ArrayList;
import java.util.HashMap;

public final class MusicListFragment$1 extends ResponseConverter {
   public final MusicListFragment outer;

   public MusicListFragment$1(MusicListFragment fragment) {
      super(1);
      this.outer = fragment;
   }

   @SuppressLint({"SimpleDateFormat"})
   @Override
   public final void onSuccess(Object result) {
      String json = (String)result;
      MusicListFragment fragment = this.outer;
      // The dialog is closed first, so it goes away whether or not parsing succeeds.
      CommonUtils.dismissDialog();

      HashMap map;
      HashMap data;
      ArrayList list;
      try {
         // Each level is written back to JSON and parsed again with its own type token; a missing
         // key ends as null, and the next lookup throws the NullPointerException caught below.
         map = (HashMap)(new Gson()).fromJson(json, (new MusicListFragment$3$1()).getType());
         data = (HashMap)(new Gson()).fromJson((new Gson()).toJson(map.get(stringDecrypt(""))), (new MusicListFragment$3$2()).getType());
         list = (ArrayList)(new Gson()).fromJson((new Gson()).toJson(data.get(stringDecrypt(""))), (new MusicListFragment$3$3()).getType());
         // Reached only after all three parses succeed, so a failure leaves the earlier list in
         // place.
         MusicListFragment.setListmap(fragment, list);
         TransitionManager.beginDelayedTransition(fragment.binding.rv, new AutoTransition());
         MusicAdapter adapter = new MusicAdapter(MusicListFragment.getListmap(fragment));
         adapter.setOnItemClickListener(new DispatchCallback(new MusicListFragment$4(fragment), 4));
         adapter.setOnMoreClickListener(new ListItemCallback(this, 2));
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
         // Two characters make one byte, high nibble first, taken from their positions in the
         // lookup string; an odd last character is ignored.
         int length = encoded.length() / 2;
         char[] chars = encoded.toCharArray();
         byte[] bytes = new byte[length];

         for(int i = 0; i < length; ++i) {
            int pos = i * 2;
            bytes[i] = (byte)("".indexOf(chars[pos]) << 4 | "".indexOf(chars[pos + 1]));
         }

         byte key = (byte)75;
         // Chained XOR: byte 0 uses a fixed constant, and each later byte uses the previous
         // decoded byte and the key, e.g. 0x10 then raw 0x20 gives 0x10 ^ 0x20 ^ 0x4B = 0x7B.
         byte current = (byte)(bytes[0] ^ 8);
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
