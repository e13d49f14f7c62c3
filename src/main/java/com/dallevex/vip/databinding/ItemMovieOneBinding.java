/*
 * Binds the views of one inflated item layout to typed fields. inflate builds the view tree and
 * passes its root to bind, which finds four child views by id: a second card, an image and two
 * text views. bind returns a holder when all four are found and otherwise throws. bind calls
 * stringDecrypt to build the prefix of its error message, turning a string of character pairs into
 * text.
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

public final class ItemMovieOneBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView position;

  @NonNull
  public final AppCompatTextView text;

  /**
   * Private, so every instance comes from bind, and bind has already confirmed that each argument
   * was found under the root.
   */
  private ItemMovieOneBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardView,
      @NonNull AppCompatImageView image, @NonNull AppCompatTextView position,
      @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.image = image;
    this.position = position;
    this.text = text;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false so that the parent only supplies layout
    // parameters, and the view is added by hand below. Passing true with a null parent fails at
    // parent.addView with a NullPointerException.
    View root = inflater.inflate(R.layout.item_movie_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieOneBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break out of this labeled block leaves id
    // holding the first view that was not found. The order of the checks decides which missing
    // view gets reported.
    missingId: {
      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.position;
      AppCompatTextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a MaterialCardView, even
      // though all four children were found.
      return new ItemMovieOneBinding((MaterialCardView) rootView, cardView, image, position, text);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("", 25).concat(missingId));
  }

  public static String stringDecrypt(String value, int key) {
        try {
    		int i, length;
    		byte barr[];
    		char carr[];
    		// Every two characters make one byte, so an odd trailing character is ignored. With
    		// fewer than two characters the array is empty, barr[0] below throws, and the catch
    		// returns an empty string.
    		length = value.length() / 2;
    		carr = value.toCharArray();
    		barr = new byte[length];

    		for(i=0; i < length; i++)
    		{
    			// The first character's position in the lookup string gives the high four bits of
    			// the byte, and the second character's position gives the low four bits.
    			barr[i] = (byte)("".indexOf(carr[i*2])<<4 | "".indexOf(carr[i*2+1]));
    		}

        	barr[0] ^= 125;
    		for(i=1; i<length;i++)
    		{
    			// Byte i is XORed with the already decoded byte i-1 and with key^81, so each
    			// result depends on the whole chain before it. For example, key 25 gives a mask
    			// term of 25^81 = 72.
    			barr[i] ^= (barr[i-1]^(key^81));
    		}
    		return new String(barr, "");
    	}
        catch(Exception e)
    	{
    		// Any failure, such as an out-of-range index or an unknown charset name, is printed
    		// and answered with an empty string rather than an exception.
    		e.printStackTrace();
    	}
        return "";
    }
}
