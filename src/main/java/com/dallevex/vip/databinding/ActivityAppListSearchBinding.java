/*
 * Gives typed, final access to the views of the activity_app_list_search layout, so callers avoid
 * repeated lookups. A caller either inflates the layout through an inflate overload, which always
 * ends in bind, or passes an already inflated root straight to bind. bind looks up each required
 * child by id in a fixed order and builds the binding only when every lookup succeeds. The first
 * missing id stops the search and is reported by its resource name. The root must be a
 * CoordinatorLayout because bind casts it and also exposes it as drawer.
 */
package com.dallevex.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dallevex.vip.R;

/**
 * All fields are final and set once by the private constructor, so they stay tied to the single
 * view hierarchy passed to bind.
 */
public final class ActivityAppListSearchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout activityMain;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialCardView back;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this is the same object that
   * getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout drawer;

  @NonNull
  public final CoordinatorLayout drawer1;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final MaterialCardView searchCard;

  @NonNull
  public final AppCompatImageView searchHot;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final AppCompatEditText searchText;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private so that instances come only from bind, after every child has been checked to be
   * non-null.
   */
  private ActivityAppListSearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityMain, @NonNull AppBarLayout appBarLayout,
      @NonNull MaterialCardView back, @NonNull CoordinatorLayout drawer,
      @NonNull CoordinatorLayout drawer1, @NonNull RecyclerView rv,
      @NonNull MaterialCardView searchCard, @NonNull AppCompatImageView searchHot,
      @NonNull AppCompatImageView searchIcon, @NonNull AppCompatEditText searchText,
      @NonNull SmartRefreshLayout srl, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.appBarLayout = appBarLayout;
    this.back = back;
    this.drawer = drawer;
    this.drawer1 = drawer1;
    this.rv = rv;
    this.searchCard = searchCard;
    this.searchHot = searchHot;
    this.searchIcon = searchIcon;
    this.searchText = searchText;
    this.srl = srl;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppListSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false inflates without parent layout params and leaves
    // attaching to the caller, as when the root becomes an activity's content view.
    return inflate(inflater, null, false);
  }

  // Decodes a hex string whose bytes are XOR-chained with a key derived from the seed.
  public static String stringDecrypt(String result, int seed) {
    // Each pair of input characters gives one byte, the second character supplying the low four
    // bits and the first the high four.
    try {
      int length = result.length();
      int size = length / 2;
      char[] chars = result.toCharArray();
      byte[] bytes = new byte[size];
      for (int index = 0; index < size; index++) {
        int pos = index * 2;
        bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | ("".indexOf(chars[pos]) << 4));
      }
      // The mask comes from the seed on every call, so the same input decodes differently under
      // different seeds; for seed 23 the mask is 23 ^ 6 = 17.
      byte mask = (byte) (seed ^ 6);
      // Byte 0 is XORed only with a fixed constant. Each later byte is XORed with the previous
      // decoded byte and the mask, so every output byte depends on all the bytes before it.
      byte current = (byte) (bytes[0] ^ 3);
      bytes[0] = current;
      for (int index = 1; index < size; index++) {
        current = (byte) ((current ^ bytes[index]) ^ mask);
        bytes[index] = current;
      }
      return new String(bytes, "");
    } catch (Exception e) {
      // Any exception while decoding is printed and swallowed, and the caller gets an empty string
      // instead of an error.
      e.printStackTrace();
      return "";
    }
  }

  @NonNull
  public static ActivityAppListSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is wanted, so the parent still
    // supplies layout params, then adds the view explicitly. attachToParent true with a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_app_list_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppListSearchBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so after a break it names exactly the child that was not found.
    int id;
    // Labeled block: every failed lookup breaks out past the return to the error path below, and
    // the block itself can only end by returning.
    missingId: {
      id = R.id.activity_main;
      // findChildViewById searches the root's descendants, so null means the layout has no view
      // with that id.
      CoordinatorLayout activityMain = ViewBindings.findChildViewById(rootView, id);
      if (activityMain == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.back;
      MaterialCardView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // The root doubles as drawer, so no lookup or null check is needed. A root of another type
      // fails here with ClassCastException rather than the missing-id error.
      CoordinatorLayout drawer = (CoordinatorLayout) rootView;

      id = R.id.drawer1;
      CoordinatorLayout drawer1 = ViewBindings.findChildViewById(rootView, id);
      if (drawer1 == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.search_card;
      MaterialCardView searchCard = ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }

      id = R.id.search_hot;
      AppCompatImageView searchHot = ViewBindings.findChildViewById(rootView, id);
      if (searchHot == null) {
        break missingId;
      }

      id = R.id.search_icon;
      AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_text;
      AppCompatEditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityAppListSearchBinding((CoordinatorLayout) rootView, activityMain,
          appBarLayout, back, drawer, drawer1, rv, searchCard, searchHot, searchIcon, searchText,
          srl, title);
    }
    // Converts the numeric id back to its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time with the decoded prefix plus the resource name, rather than leaving a
    // null field to fail later.
    throw new NullPointerException(stringDecrypt("",23)+missingId);
  }
}
