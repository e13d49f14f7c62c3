/*
 * Handles the reply to the first page of MusicListFragment.SearchSong by closing the loading
 * dialog and reading a list of song maps from one key of the top-level JSON object. It stores that
 * list on the fragment and puts a new MusicAdapter on the RecyclerView. Item clicks come back
 * through this object, and more-button clicks go through a new MusicListFragment$1. Later pages
 * are appended by the fragment's own load-more handler.
 */
package com.dallevex.vip.music.fragment;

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

public final class MusicListFragment$4 extends ResponseConverter {
   public final MusicListFragment this$0;

   public MusicListFragment$4(MusicListFragment fragment) {
      super(1);
      this.this$0 = fragment;
   }

   @Override
   public final void onSuccess(Object result) {
      String json = (String)result;
      MusicListFragment fragment = this.this$0;
      // Closed before parsing, so a bad body still clears the dialog.
      CommonUtils.dismissDialog();

      HashMap map;
      ArrayList list;
      try {
         map = (HashMap)(new Gson()).fromJson(json, (new MusicListFragment$1$1()).getType());
         // Written back to JSON and parsed again so the list elements come out as typed maps.
         list = (ArrayList)(new Gson()).fromJson((new Gson()).toJson(map.get(stringDecrypt(""))), (new MusicListFragment$1$2()).getType());
         MusicListFragment.setListmap(fragment, list);
         // Begins before the adapter is replaced so the old layout is captured for the animation.
         TransitionManager.beginDelayedTransition(fragment.binding.rv, new AutoTransition());
         MusicAdapter adapter = new MusicAdapter(MusicListFragment.getListmap(fragment));
         adapter.setOnItemClickListener(new DispatchCallback(this, 4));
         adapter.setOnMoreClickListener(new ListItemCallback(new MusicListFragment$1(fragment), 2));
         fragment.binding.rv.setAdapter(adapter);
      } catch (JsonSyntaxException | NullPointerException e) {
         e.printStackTrace();
      }

   }

   @Override
   public final void onFailure(Exception e) {
      CommonUtils.dismissDialog();
   }

   public static String decode(String s) {
      return "";
   }

   // Decodes an obfuscated string constant.
   public static String stringDecrypt(String encoded) {
      try {
         int length = encoded.length() / 2;
         char[] chars = encoded.toCharArray();
         byte[] bytes = new byte[length];

         for(int i = 0; i < length; ++i) {
            int pos = i * 2;
            // Two characters per byte, high nibble first, looked up by position; an odd last
            // character is ignored.
            bytes[i] = (byte)("".indexOf(chars[pos]) << 4 | "".indexOf(chars[pos + 1]));
         }

         byte key = (byte)64;
         // Chained XOR with key 64 (0x40): e.g. a decoded 0x10 then raw 0x20 gives 0x10 ^ 0x20 ^
         // 0x40 = 0x70.
         byte current = (byte)(bytes[0] ^ 117);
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
