/*
 * Inflates the dialog_permission layout, whose root is a linear layout, and binds two buttons, a
 * LottieAnimationView and two text views. The public inflate overloads converge on bind, which
 * looks up each view by id in order. Construction happens only after all five lookups succeed, so
 * the binding's fields are all non-null. On the first failed lookup, bind throws a
 * NullPointerException carrying stringDecrypt's text and the missing view's resource name.
 */
package com.dallevex.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.dallevex.vip.R;

public final class DialogPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final MaterialButton button2;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final AppCompatTextView subTitle;

  @NonNull
  public final AppCompatTextView title;

  /**
   * The only constructor is private, so every instance has passed bind's null checks.
   */
  private DialogPermissionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton button1, @NonNull MaterialButton button2,
      @NonNull LottieAnimationView lottie, @NonNull AppCompatTextView subTitle,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.lottie = lottie;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  // Decodes pairs of alphabet characters into bytes, then undoes a chained XOR with the key.
  public static String stringDecrypt(final String encoded, final int key) {
      try {
          // Pairs of characters become bytes, so the byte count is half the input length, rounded
          // down.
          int length = encoded.length() / 2;
          final char[] chars = encoded.toCharArray();
          final byte[] Bytes = new byte[length];
          final String alphabet = "";
          int i = 0;
          while (i < length) {
              // The high nibble comes from the first character of the pair and the low nibble from
              // the second; for example, indexes 2 and 4 give 0x24.
              Bytes[i] = (byte)(alphabet.indexOf(chars[i * 2]) << 4 | alphabet.indexOf(chars[i * 2 + 1]));
              ++i;
          }
          int index = 0;
          // For bind's key 75, the mask is 0x4B ^ 0x6f = 0x24, which matches the constant applied
          // to the first byte.
          final byte mask = (byte)(key ^ 0x6f);
          Bytes[0] = (byte)(Bytes[0] ^ 0x24);
          while (++index < length) {
              // Each later byte is XORed with the mask and the decoded byte before it, undoing a
              // forward chain.
              Bytes[index] ^= (byte)(Bytes[index - 1] ^ mask);
          }
          // Bytes are turned into text using the charset named by the second argument; a bad name
          // lands in the catch.
          return new String(Bytes, "");
      } catch (Exception e) {
          // Failures are logged, and a fallback value is returned instead of the decoded string.
          e.printStackTrace();
          return "";
      }
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attachment is left to the check below.
    View root = inflater.inflate(R.layout.dialog_permission, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the first view that could not be
    // found.
    missingId: {
      id = R.id.button1;
      MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      MaterialButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.sub_title;
      AppCompatTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast without a lookup; a non-LinearLayoutCompat root throws
      // ClassCastException.
      return new DialogPermissionBinding((LinearLayoutCompat) rootView, button1, button2, lottie,
          subTitle, title);
    }
    // The numeric id is resolved to its full resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("", 75).concat(missingId));
  }
}
