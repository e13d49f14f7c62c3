/*
 * Inflates the dialog_network layout and binds three children by id, plus the root itself. The
 * root is a CoordinatorLayout and is exposed twice, privately as rootView and publicly as drawer.
 * inflate feeds the root to bind, which checks each lookup before building the binding through the
 * private constructor. A missing child ends in a NullPointerException naming that child's
 * resource.
 */
package com.dallevex.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dallevex.vip.R;

public final class DialogNetworkBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottom;

  @NonNull
  public final MaterialCardView cardTwo;

  @NonNull
  public final CoordinatorLayout drawer;

  @NonNull
  public final LinearLayoutCompat scroll;

  private DialogNetworkBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottom, @NonNull MaterialCardView cardTwo,
      @NonNull CoordinatorLayout drawer, @NonNull LinearLayoutCompat scroll) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.cardTwo = cardTwo;
    // drawer and rootView hold the same object, because bind passes the root for both.
    this.drawer = drawer;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is left unattached and has no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  // Decodes pairs of alphabet characters into bytes, then undoes a chained XOR with the key.
  public static String stringDecrypt(final String encoded, final int key) {
      try {
          // Each byte consumes two input characters; an input shorter than two leaves an empty
          // array, and the Bytes[0] write below then throws.
          int length = encoded.length() / 2;
          final char[] chars = encoded.toCharArray();
          final byte[] Bytes = new byte[length];
          final String alphabet = "";
          int i = 0;
          while (i < length) {
              // Alphabet position of the even-index character times 16, ORed with the odd-index
              // character's position.
              Bytes[i] = (byte)(alphabet.indexOf(chars[i * 2]) << 4 | alphabet.indexOf(chars[i * 2 + 1]));
              ++i;
          }
          int index = 0;
          // With bind's key 31, the mask is 0x1F ^ 0x46 = 0x59.
          final byte mask = (byte)(key ^ 0x46);
          Bytes[0] = (byte)(Bytes[0] ^ 0x35);
          while (++index < length) {
              // Each byte is unmasked with the previous, already-restored byte, so the order of
              // iteration matters.
              Bytes[index] ^= (byte)(Bytes[index - 1] ^ mask);
          }
          return new String(Bytes, "");
      } catch (Exception e) {
          e.printStackTrace();
          // Errors are printed and swallowed, so bind's throw below always goes ahead.
          return "";
      }
  }

  @NonNull
  public static DialogNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_network, parent, false);
    if (attachToParent) {
      // This only works when parent is non-null; a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNetworkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom;
      ConstraintLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.card_two;
      MaterialCardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      // The drawer field needs no lookup and cannot fail; the root is reused directly, so no id is
      // recorded for it.
      CoordinatorLayout drawer = (CoordinatorLayout) rootView;

      id = R.id.scroll;
      LinearLayoutCompat scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // The root is cast twice, for rootView and drawer, and both casts throw ClassCastException
      // if the root is not a CoordinatorLayout.
      return new DialogNetworkBinding((CoordinatorLayout) rootView, bottom, cardTwo, drawer,
          scroll);
    }
    // id here is whichever of bottom, card_two or scroll was looked up last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("", 31).concat(missingId));
  }
}
