/*
 * Inflates the dialog_music_play layout, whose root is a card, and exposes nine typed child views:
 * two buttons, a nested card, a slider and five text views. Control runs from inflate to bind to
 * the private constructor. bind resolves every id before constructing, so a binding either has all
 * fields filled or is never created. A failed lookup ends in a NullPointerException whose text
 * combines stringDecrypt's output with the resource name of the missing view.
 */
package com.dallevex.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.dallevex.vip.R;

public final class DialogMusicPlayBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final MaterialButton button2;

  @NonNull
  public final MaterialCardView line;

  @NonNull
  public final Slider seekbar;

  @NonNull
  public final AppCompatTextView subTitle;

  @NonNull
  public final AppCompatTextView timelineAxis;

  @NonNull
  public final AppCompatTextView timelineDuration;

  @NonNull
  public final AppCompatTextView timelineSeparator;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Reachable only through bind, which guarantees none of the arguments is null.
   */
  private DialogMusicPlayBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton button1, @NonNull MaterialButton button2,
      @NonNull MaterialCardView line, @NonNull Slider seekbar, @NonNull AppCompatTextView subTitle,
      @NonNull AppCompatTextView timelineAxis, @NonNull AppCompatTextView timelineDuration,
      @NonNull AppCompatTextView timelineSeparator, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.line = line;
    this.seekbar = seekbar;
    this.subTitle = subTitle;
    this.timelineAxis = timelineAxis;
    this.timelineDuration = timelineDuration;
    this.timelineSeparator = timelineSeparator;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMusicPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload never attaches the result; the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  // Decodes pairs of alphabet characters into bytes, then undoes a chained XOR with the key.
  public static String stringDecrypt(final String encoded, final int key) {
      try {
          // Integer division drops a lone final character, so a 7-character input decodes to 3
          // bytes.
          int length = encoded.length() / 2;
          final char[] chars = encoded.toCharArray();
          final byte[] Bytes = new byte[length];
          final String alphabet = "";
          int i = 0;
          while (i < length) {
              // Each output byte packs two alphabet indexes, high nibble first; for example,
              // indexes 1 and 15 give 0x1F.
              Bytes[i] = (byte)(alphabet.indexOf(chars[i * 2]) << 4 | alphabet.indexOf(chars[i * 2 + 1]));
              ++i;
          }
          int index = 0;
          // bind calls this with key 69, giving a mask of 0x45 ^ 0x1d = 0x58.
          final byte mask = (byte)(key ^ 0x1d);
          // The first byte has no predecessor to chain from, so it is XORed with its own constant
          // instead of the mask.
          Bytes[0] = (byte)(Bytes[0] ^ 0x1f);
          while (++index < length) {
              // Chaining means a wrong byte early on corrupts every byte after it, since each step
              // reads the already-decoded previous byte.
              Bytes[index] ^= (byte)(Bytes[index - 1] ^ mask);
          }
          // The byte array becomes text in the charset named by the second argument; an unknown
          // name throws into the catch below.
          return new String(Bytes, "");
      } catch (Exception e) {
          // Any exception, including an index or charset failure, is printed and replaced by a
          // fixed fallback return.
          e.printStackTrace();
          return "";
      }
  }

  @NonNull
  public static DialogMusicPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent but not attached, so attaching stays under this
    // method's control.
    View root = inflater.inflate(R.layout.dialog_music_play, parent, false);
    if (attachToParent) {
      // parent is @Nullable, yet this line dereferences it; attachToParent must only be true when
      // a parent is given.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMusicPlayBinding bind(@NonNull View rootView) {
    int id;
    // The block is exited with break at the first lookup that returns null; the id left in place
    // then identifies that view.
    missingId: {
      // button1 is checked first, so if several views are missing, the error names button1 before
      // any later one.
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

      id = R.id.line;
      MaterialCardView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.seekbar;
      Slider seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.sub_title;
      AppCompatTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.timeline_axis;
      AppCompatTextView timelineAxis = ViewBindings.findChildViewById(rootView, id);
      if (timelineAxis == null) {
        break missingId;
      }

      id = R.id.timeline_duration;
      AppCompatTextView timelineDuration = ViewBindings.findChildViewById(rootView, id);
      if (timelineDuration == null) {
        break missingId;
      }

      id = R.id.timeline_separator;
      AppCompatTextView timelineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (timelineSeparator == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up; a layout whose root is not a
      // MaterialCardView fails here with ClassCastException.
      return new DialogMusicPlayBinding((MaterialCardView) rootView, button1, button2, line,
          seekbar, subTitle, timelineAxis, timelineDuration, timelineSeparator, title);
    }
    // Only reached after a break, so id always holds a value that was actually looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // Since stringDecrypt never throws, this message is always built around the missing resource
    // name.
    throw new NullPointerException(stringDecrypt("", 69).concat(missingId));
  }
}
