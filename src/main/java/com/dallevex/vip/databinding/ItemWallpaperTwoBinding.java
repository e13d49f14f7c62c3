/*
 * Wraps the item_wallpaper_two layout: a card root exposed as cardview1 and one image view found
 * by id. inflate builds the tree and passes its root to bind, which returns a binding or throws a
 * NullPointerException naming the missing id. stringDecrypt reads a hex-style string into bytes
 * and undoes a chained XOR to form that message's prefix.
 */
package com.dallevex.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dallevex.vip.R;

public final class ItemWallpaperTwoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardview1;

  @NonNull
  public final AppCompatImageView image;

  private ItemWallpaperTwoBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardview1, @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.cardview1 = cardview1;
    this.image = image;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWallpaperTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWallpaperTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root that bind expects, and the parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.item_wallpaper_two, parent, false);
    if (attachToParent) {
      // A null parent here, with attachToParent true, raises NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWallpaperTwoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      // Throws ClassCastException when the layout root is not a MaterialCardView.
      MaterialCardView cardview1 = (MaterialCardView) rootView;

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new ItemWallpaperTwoBinding((MaterialCardView) rootView, cardview1, image);
    }
    // The only lookup is image, so this always reports R.id.image.
    String resourceName = rootView.getResources().getResourceName(id);
    String missingId = stringDecrypt("", 18).concat(resourceName);
    throw new NullPointerException(missingId);
  }

  // Decodes a hex string, then undoes a chained XOR over its bytes.
  public static String stringDecrypt(String s, int i) {
    try {
      int n = s.length() / 2;
      char[] chars = s.toCharArray();
      byte[] bytes = new byte[n];
      // Pairs of characters become bytes, high nibble first, and with an odd length the last
      // character is skipped.
      for (int j = 0; j < n; j++) {
        int high = "".indexOf(chars[j * 2]) << 4;
        bytes[j] = (byte) ("".indexOf(chars[j * 2 + 1]) | high);
      }
      // bind passes i = 18, giving key = 0x12 ^ 0x03 = 0x11.
      byte key = (byte) (i ^ 3);
      byte prev = (byte) (bytes[0] ^ 0x42);
      bytes[0] = prev;
      for (int j = 1; j < n; j++) {
        // Every output depends on the one before it, so the loop must go from left to right.
        prev = (byte) (prev ^ bytes[j] ^ key);
        bytes[j] = prev;
      }
      return new String(bytes, "");
    } catch (Exception e) {
      // Exceptions end here: the trace is printed and an empty string is returned.
      e.printStackTrace();
      return "";
    }
  }
}
