/*
 * Wraps the item_video_sniff layout: inflate builds the view tree and bind looks up six child
 * views by id under a card root, keeping them and the root in final fields for callers to read.
 * The lookups run in a fixed order. The first one that fails stops binding with a
 * NullPointerException naming that id. stringDecrypt turns a hex-style string into bytes and
 * undoes a chained XOR over them to build text, and bind uses it only for the start of that error
 * message.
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

import com.google.android.material.card.MaterialCardView;
import com.dallevex.vip.R;

public final class ItemVideoSniffBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final MaterialCardView iconCard;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final MaterialCardView playCard;

  @NonNull
  public final AppCompatTextView size;

  /**
   * Private so that instances come only from bind, which passes in every view already checked to
   * be non-null.
   */
  private ItemVideoSniffBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardview, @NonNull AppCompatTextView content,
      @NonNull MaterialCardView iconCard, @NonNull AppCompatImageView image,
      @NonNull AppCompatTextView name, @NonNull MaterialCardView playCard,
      @NonNull AppCompatTextView size) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.content = content;
    this.iconCard = iconCard;
    this.image = image;
    this.name = name;
    this.playCard = playCard;
    this.size = size;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoSniffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoSniffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is done by hand
    // below, so bind receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.item_video_sniff, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoSniffBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      // The layout root must itself be a MaterialCardView, or this cast throws ClassCastException
      // before any child is looked up.
      MaterialCardView cardview = (MaterialCardView) rootView;

      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iconCard;
      MaterialCardView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.playCard;
      MaterialCardView playCard = ViewBindings.findChildViewById(rootView, id);
      if (playCard == null) {
        break missingId;
      }

      id = R.id.size;
      AppCompatTextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      return new ItemVideoSniffBinding((MaterialCardView) rootView, cardview, content, iconCard,
          image, name, playCard, size);
    }
    // Reached only by a break, so id still holds the last id tried. For example, it is R.id.image
    // when content and iconCard were found but image was not.
    String resourceName = rootView.getResources().getResourceName(id);
    String missingId = stringDecrypt("", 44).concat(resourceName);
    throw new NullPointerException(missingId);
  }

  // Decodes a hex string, then undoes a chained XOR over its bytes.
  public static String stringDecrypt(String s, int i) {
    try {
      // Two characters make one byte, so an odd length drops the last character: 5 characters give
      // n = 2.
      int n = s.length() / 2;
      char[] chars = s.toCharArray();
      byte[] bytes = new byte[n];
      for (int j = 0; j < n; j++) {
        // The even character gives the high four bits and the odd one the low four, and the cast
        // keeps only the low 8 bits of the result.
        int high = "".indexOf(chars[j * 2]) << 4;
        bytes[j] = (byte) ("".indexOf(chars[j * 2 + 1]) | high);
      }
      // With i = 44, as bind passes, key is 0x2C ^ 0x60 = 0x4C.
      byte key = (byte) (i ^ 0x60);
      byte prev = (byte) (bytes[0] ^ 0x1f);
      bytes[0] = prev;
      for (int j = 1; j < n; j++) {
        // Output j is the previous output XOR input j XOR key, so the bytes must be rebuilt
        // strictly left to right.
        prev = (byte) (prev ^ bytes[j] ^ key);
        bytes[j] = prev;
      }
      return new String(bytes, "");
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }
}
