/*
 * Gives typed, final access to the views of the activity_atlas_parse layout. Either inflate
 * overload leads to bind, which can also be called on a root inflated elsewhere. bind resolves
 * each required child by id in a fixed order and stops at the first one missing, reporting its
 * resource name. coordinator is not looked up: it is the root itself, which must therefore be a
 * CoordinatorLayout.
 */
package com.dallevex.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dallevex.vip.R;

public final class ActivityAtlasParseBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Same object as rootView: bind assigns the root here rather than finding a child.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final SubtitleCollapsingToolbarLayout ctl;

  @NonNull
  public final ExtendedFloatingActionButton down;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextInputEditText textInputEditText;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private so that every instance comes from bind with all fields verified to be non-null.
   */
  private ActivityAtlasParseBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CoordinatorLayout coordinator,
      @NonNull SubtitleCollapsingToolbarLayout ctl, @NonNull ExtendedFloatingActionButton down,
      @NonNull ExtendedFloatingActionButton fab, @NonNull RecyclerView rv,
      @NonNull TextInputEditText textInputEditText, @NonNull TextInputLayout textInputLayout,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.coordinator = coordinator;
    this.ctl = ctl;
    this.down = down;
    this.fab = fab;
    this.rv = rv;
    this.textInputEditText = textInputEditText;
    this.textInputLayout = textInputLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAtlasParseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  // Decodes a hex string whose bytes are XOR-chained with a key derived from the seed.
  public static String stringDecrypt(String result, int seed) {
    try {
      int length = result.length();
      int size = length / 2;
      char[] chars = result.toCharArray();
      byte[] bytes = new byte[size];
      for (int index = 0; index < size; index++) {
        int pos = index * 2;
        // Each character pair becomes one byte, the first character giving the high four bits and
        // the second the low four.
        bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | ("".indexOf(chars[pos]) << 4));
      }
      // For seed 43 the mask is 43 ^ 60 = 23.
      byte mask = (byte) (seed ^ 60);
      byte current = (byte) (bytes[0] ^ 102);
      bytes[0] = current;
      // Starts at index 1 because byte 0 was already decoded with the fixed constant. Each later
      // byte chains on the one before it.
      for (int index = 1; index < size; index++) {
        current = (byte) ((current ^ bytes[index]) ^ mask);
        bytes[index] = current;
      }
      return new String(bytes, "");
    } catch (Exception e) {
      // Errors are printed and turned into an empty string, so the caller never sees the
      // exception.
      e.printStackTrace();
      return "";
    }
  }

  @NonNull
  public static ActivityAtlasParseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps parent-derived layout params. A null
    // parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.activity_atlas_parse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAtlasParseBinding bind(@NonNull View rootView) {
    // After a break, holds the id that was not found.
    int id;
    // Any failed lookup breaks to the code after this block, skipping the return.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // Cast, not looked up, so there is no null check. A root of the wrong type throws
      // ClassCastException here.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.ctl;
      SubtitleCollapsingToolbarLayout ctl = ViewBindings.findChildViewById(rootView, id);
      if (ctl == null) {
        break missingId;
      }

      // down and fab are both ExtendedFloatingActionButton, so only their ids tell them apart.
      id = R.id.down;
      ExtendedFloatingActionButton down = ViewBindings.findChildViewById(rootView, id);
      if (down == null) {
        break missingId;
      }

      id = R.id.fab;
      ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.textInputEditText;
      TextInputEditText textInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditText == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast a second time to fill the private rootView field, the same object as
      // coordinator.
      return new ActivityAtlasParseBinding((CoordinatorLayout) rootView, appbar, coordinator, ctl,
          down, fab, rv, textInputEditText, textInputLayout, toolbar);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("",43)+missingId);
  }
}
