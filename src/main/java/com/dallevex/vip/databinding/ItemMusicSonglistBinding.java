/*
 * Binds the views of one list-item layout whose root is a card. inflate builds the tree and passes
 * its root to bind. bind casts the root and finds a nested card, an image, a button and a text
 * view by id beneath it. Only when all four are present does bind return a holder; otherwise it
 * throws with the missing id's resource name behind a prefix from stringDecrypt. stringDecrypt
 * turns character pairs into bytes and undoes a chained XOR.
 */
package com.dallevex.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.dallevex.vip.R;

public final class ItemMusicSonglistBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final MaterialCardView iconCard;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final MaterialButton listencnt;

  @NonNull
  public final AppCompatTextView name;

  /**
   * Private, so every instance comes from bind, which passes the root card as both rootView and
   * cardview.
   */
  private ItemMusicSonglistBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardview, @NonNull MaterialCardView iconCard,
      @NonNull AppCompatImageView image, @NonNull MaterialButton listencnt,
      @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.iconCard = iconCard;
    this.image = image;
    this.listencnt = listencnt;
    this.name = name;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicSonglistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicSonglistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the parent only provides layout parameters. The addView
    // below attaches it and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_music_songlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicSonglistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is needed because the card is the root. A root of a different type throws
      // ClassCastException before any id is checked.
      MaterialCardView cardview = (MaterialCardView) rootView;

      // id is assigned before each search, so a break names the first absent view in the order
      // icon_card, image, listencnt, name.
      id = R.id.icon_card;
      MaterialCardView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.listencnt;
      MaterialButton listencnt = ViewBindings.findChildViewById(rootView, id);
      if (listencnt == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemMusicSonglistBinding((MaterialCardView) rootView, cardview, iconCard, image,
          listencnt, name);
    }
    // getResourceName throws Resources.NotFoundException if the id has no entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("", 36).concat(missingId));
  }

  public static String stringDecrypt(String value, int key) {
        try {
    		int i, length;
    		byte barr[];
    		char carr[];
    		// Two characters form one byte and an odd leftover is dropped. Under two characters,
    		// barr is empty and barr[0] below throws into the catch.
    		length = value.length() / 2;
    		carr = value.toCharArray();
    		barr = new byte[length];

    		for(i=0; i < length; i++)
    		{
    			// The first character's lookup position gives the high four bits and the second
    			// character's gives the low four bits.
    			barr[i] = (byte)("".indexOf(carr[i*2])<<4 | "".indexOf(carr[i*2+1]));
    		}

        	// The first byte has no predecessor, so only this fixed XOR applies to it.
        	barr[0] ^= 126;
    		for(i=1; i<length;i++)
    		{
    			// With key 36, key^27 is 63, so each later byte is XORed with 63 and with the
    			// already decoded byte before it.
    			barr[i] ^= (barr[i-1]^(key^27));
    		}
    		return new String(barr, "");
    	}
        catch(Exception e)
    	{
    		// Any exception is printed and swallowed, and the caller receives an empty string.
    		e.printStackTrace();
    	}
        return "";
    }
}
