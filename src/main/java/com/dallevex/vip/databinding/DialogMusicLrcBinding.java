/*
 * Inflates the dialog_music_lrc layout and keeps typed references to six of its child views, so
 * callers can skip repeated lookups. The one-argument inflate passes a null parent to the
 * three-argument inflate, which inflates the layout and hands the root to bind. bind finds each
 * child by id and only then calls the private constructor, so every public field is set once and
 * is non-null. If a child is missing, bind throws instead; the message is stringDecrypt's result
 * followed by the resource name of the first id that failed.
 */
package com.dallevex.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.dallevex.vip.R;

import me.wcy.lrcview.LrcView;

public final class DialogMusicLrcBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MaterialCardView iconCard;

  @NonNull
  public final LinearLayoutCompat linear;

  @NonNull
  public final LrcView lrcview;

  @NonNull
  public final Slider seekbar;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private DialogMusicLrcBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView icon, @NonNull MaterialCardView iconCard,
      @NonNull LinearLayoutCompat linear, @NonNull LrcView lrcview, @NonNull Slider seekbar,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconCard = iconCard;
    this.linear = linear;
    this.lrcview = lrcview;
    this.seekbar = seekbar;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMusicLrcBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no LayoutParams from the inflater and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  // Decodes pairs of alphabet characters into bytes, then undoes a chained XOR with the key.
  public static String stringDecrypt(final String encoded, final int key) {
      try {
          // Two characters make one byte, so an odd trailing character is ignored. Fewer than two
          // characters gives length 0, and the Bytes[0] access below then throws into the catch.
          int length = encoded.length() / 2;
          final char[] chars = encoded.toCharArray();
          final byte[] Bytes = new byte[length];
          final String alphabet = "";
          int i = 0;
          while (i < length) {
              // The first character's alphabet position is the high nibble and the second's is the
              // low nibble; for example, positions 3 and 10 give 0x3A. A character absent from the
              // alphabet yields -1, whose sign bits fill the whole byte.
              Bytes[i] = (byte)(alphabet.indexOf(chars[i * 2]) << 4 | alphabet.indexOf(chars[i * 2 + 1]));
              ++i;
          }
          int index = 0;
          // For the key 84 that bind passes, the mask is 0x54 ^ 0x12 = 0x46.
          final byte mask = (byte)(key ^ 0x12);
          Bytes[0] = (byte)(Bytes[0] ^ 0x59);
          while (++index < length) {
              // Bytes[index - 1] was already decoded in the previous pass, so the loop must run
              // forward; each byte is unmasked against its decoded predecessor.
              Bytes[index] ^= (byte)(Bytes[index - 1] ^ mask);
          }
          // The charset is named by the second argument; an unsupported name throws
          // UnsupportedEncodingException, which the catch handles like any other failure.
          return new String(Bytes, "");
      } catch (Exception e) {
          // Each failure is logged and swallowed, so callers always get a String back rather than
          // an exception.
          e.printStackTrace();
          return "";
      }
  }

  @NonNull
  public static DialogMusicLrcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the root take layout params from the
    // parent without adding it yet.
    View root = inflater.inflate(R.layout.dialog_music_lrc, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMusicLrcBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that after any break it names the view that was not found.
    // Because the lookups run in a fixed order, only the first missing view is reported.
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_card;
      MaterialCardView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayoutCompat linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.lrcview;
      LrcView lrcview = ViewBindings.findChildViewById(rootView, id);
      if (lrcview == null) {
        break missingId;
      }

      id = R.id.seekbar;
      Slider seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayoutCompat.
      return new DialogMusicLrcBinding((LinearLayoutCompat) rootView, icon, iconCard, linear,
          lrcview, seekbar, title);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("", 84).concat(missingId));
  }
}
