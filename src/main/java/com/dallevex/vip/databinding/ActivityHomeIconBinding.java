/*
 * Wraps the views of the activity_home_icon layout in one object so callers read typed fields
 * instead of calling findViewById themselves. Callers either inflate the layout through one of the
 * inflate methods, both of which end in bind, or pass an already inflated root to bind directly.
 * bind looks up every required child by id in a fixed order and stops at the first one it cannot
 * find. That failure raises a NullPointerException whose message is built with stringDecrypt. The
 * layout holds twelve repeated item groups, each with a card, an image, a name and a radio button,
 * plus a search card and header views.
 */
package com.dallevex.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.dallevex.vip.R;

public final class ActivityHomeIconBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view object that bind received
   * and that drawer also points to.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Like every public view field here, it is final and set once in the constructor, so a binding
   * always reflects the view tree it was built from and is never re-bound.
   */
  @NonNull
  public final CoordinatorLayout activityMain;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialCardView back;

  @NonNull
  public final ConstraintLayout bottom;

  @NonNull
  public final AppCompatTextView buttonNeutral;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so drawer and getRoot()
   * always return the same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout drawer;

  /**
   * itemOne through itemOne11 are twelve cards; the number suffix pairs each card with the oneImg,
   * oneName and oneRadio field of the same suffix, and the unsuffixed set forms the first group.
   */
  @NonNull
  public final MaterialCardView itemOne;

  @NonNull
  public final MaterialCardView itemOne1;

  @NonNull
  public final MaterialCardView itemOne10;

  @NonNull
  public final MaterialCardView itemOne11;

  @NonNull
  public final MaterialCardView itemOne2;

  @NonNull
  public final MaterialCardView itemOne3;

  @NonNull
  public final MaterialCardView itemOne4;

  @NonNull
  public final MaterialCardView itemOne5;

  @NonNull
  public final MaterialCardView itemOne6;

  @NonNull
  public final MaterialCardView itemOne7;

  @NonNull
  public final MaterialCardView itemOne8;

  @NonNull
  public final MaterialCardView itemOne9;

  /**
   * Image views paired by suffix with the itemOne cards above.
   */
  @NonNull
  public final AppCompatImageView oneImg;

  @NonNull
  public final AppCompatImageView oneImg1;

  @NonNull
  public final AppCompatImageView oneImg10;

  @NonNull
  public final AppCompatImageView oneImg11;

  @NonNull
  public final AppCompatImageView oneImg2;

  @NonNull
  public final AppCompatImageView oneImg3;

  @NonNull
  public final AppCompatImageView oneImg4;

  @NonNull
  public final AppCompatImageView oneImg5;

  @NonNull
  public final AppCompatImageView oneImg6;

  @NonNull
  public final AppCompatImageView oneImg7;

  @NonNull
  public final AppCompatImageView oneImg8;

  @NonNull
  public final AppCompatImageView oneImg9;

  /**
   * Text views paired by suffix with the item cards and images.
   */
  @NonNull
  public final AppCompatTextView oneName;

  @NonNull
  public final AppCompatTextView oneName1;

  @NonNull
  public final AppCompatTextView oneName10;

  @NonNull
  public final AppCompatTextView oneName11;

  @NonNull
  public final AppCompatTextView oneName2;

  @NonNull
  public final AppCompatTextView oneName3;

  @NonNull
  public final AppCompatTextView oneName4;

  @NonNull
  public final AppCompatTextView oneName5;

  @NonNull
  public final AppCompatTextView oneName6;

  @NonNull
  public final AppCompatTextView oneName7;

  @NonNull
  public final AppCompatTextView oneName8;

  @NonNull
  public final AppCompatTextView oneName9;

  /**
   * Radio buttons paired by suffix with the item groups; they are plain RadioButton, not
   * AppCompat, and the shown code does not group them.
   */
  @NonNull
  public final RadioButton oneRadio;

  @NonNull
  public final RadioButton oneRadio1;

  @NonNull
  public final RadioButton oneRadio10;

  @NonNull
  public final RadioButton oneRadio11;

  @NonNull
  public final RadioButton oneRadio2;

  @NonNull
  public final RadioButton oneRadio3;

  @NonNull
  public final RadioButton oneRadio4;

  @NonNull
  public final RadioButton oneRadio5;

  @NonNull
  public final RadioButton oneRadio6;

  @NonNull
  public final RadioButton oneRadio7;

  @NonNull
  public final RadioButton oneRadio8;

  @NonNull
  public final RadioButton oneRadio9;

  /**
   * searchCard, searchHot, searchIcon and searchText are found independently by id; bind does not
   * check that they are nested inside one another.
   */
  @NonNull
  public final MaterialCardView searchCard;

  @NonNull
  public final AppCompatImageView searchHot;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final AppCompatTextView searchText;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private so that bind is the only way in, which guarantees every field was found and non-null
   * before the object exists; the parameter order must match the argument order in bind exactly,
   * since many neighbours share a type and a swap would still compile.
   */
  private ActivityHomeIconBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityMain, @NonNull AppBarLayout appBarLayout,
      @NonNull MaterialCardView back, @NonNull ConstraintLayout bottom,
      @NonNull AppCompatTextView buttonNeutral, @NonNull CoordinatorLayout drawer,
      @NonNull MaterialCardView itemOne, @NonNull MaterialCardView itemOne1,
      @NonNull MaterialCardView itemOne10, @NonNull MaterialCardView itemOne11,
      @NonNull MaterialCardView itemOne2, @NonNull MaterialCardView itemOne3,
      @NonNull MaterialCardView itemOne4, @NonNull MaterialCardView itemOne5,
      @NonNull MaterialCardView itemOne6, @NonNull MaterialCardView itemOne7,
      @NonNull MaterialCardView itemOne8, @NonNull MaterialCardView itemOne9,
      @NonNull AppCompatImageView oneImg, @NonNull AppCompatImageView oneImg1,
      @NonNull AppCompatImageView oneImg10, @NonNull AppCompatImageView oneImg11,
      @NonNull AppCompatImageView oneImg2, @NonNull AppCompatImageView oneImg3,
      @NonNull AppCompatImageView oneImg4, @NonNull AppCompatImageView oneImg5,
      @NonNull AppCompatImageView oneImg6, @NonNull AppCompatImageView oneImg7,
      @NonNull AppCompatImageView oneImg8, @NonNull AppCompatImageView oneImg9,
      @NonNull AppCompatTextView oneName, @NonNull AppCompatTextView oneName1,
      @NonNull AppCompatTextView oneName10, @NonNull AppCompatTextView oneName11,
      @NonNull AppCompatTextView oneName2, @NonNull AppCompatTextView oneName3,
      @NonNull AppCompatTextView oneName4, @NonNull AppCompatTextView oneName5,
      @NonNull AppCompatTextView oneName6, @NonNull AppCompatTextView oneName7,
      @NonNull AppCompatTextView oneName8, @NonNull AppCompatTextView oneName9,
      @NonNull RadioButton oneRadio, @NonNull RadioButton oneRadio1,
      @NonNull RadioButton oneRadio10, @NonNull RadioButton oneRadio11,
      @NonNull RadioButton oneRadio2, @NonNull RadioButton oneRadio3,
      @NonNull RadioButton oneRadio4, @NonNull RadioButton oneRadio5,
      @NonNull RadioButton oneRadio6, @NonNull RadioButton oneRadio7,
      @NonNull RadioButton oneRadio8, @NonNull RadioButton oneRadio9,
      @NonNull MaterialCardView searchCard, @NonNull AppCompatImageView searchHot,
      @NonNull AppCompatImageView searchIcon, @NonNull AppCompatTextView searchText,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.appBarLayout = appBarLayout;
    this.back = back;
    this.bottom = bottom;
    this.buttonNeutral = buttonNeutral;
    this.drawer = drawer;
    this.itemOne = itemOne;
    this.itemOne1 = itemOne1;
    this.itemOne10 = itemOne10;
    this.itemOne11 = itemOne11;
    this.itemOne2 = itemOne2;
    this.itemOne3 = itemOne3;
    this.itemOne4 = itemOne4;
    this.itemOne5 = itemOne5;
    this.itemOne6 = itemOne6;
    this.itemOne7 = itemOne7;
    this.itemOne8 = itemOne8;
    this.itemOne9 = itemOne9;
    this.oneImg = oneImg;
    this.oneImg1 = oneImg1;
    this.oneImg10 = oneImg10;
    this.oneImg11 = oneImg11;
    this.oneImg2 = oneImg2;
    this.oneImg3 = oneImg3;
    this.oneImg4 = oneImg4;
    this.oneImg5 = oneImg5;
    this.oneImg6 = oneImg6;
    this.oneImg7 = oneImg7;
    this.oneImg8 = oneImg8;
    this.oneImg9 = oneImg9;
    this.oneName = oneName;
    this.oneName1 = oneName1;
    this.oneName10 = oneName10;
    this.oneName11 = oneName11;
    this.oneName2 = oneName2;
    this.oneName3 = oneName3;
    this.oneName4 = oneName4;
    this.oneName5 = oneName5;
    this.oneName6 = oneName6;
    this.oneName7 = oneName7;
    this.oneName8 = oneName8;
    this.oneName9 = oneName9;
    this.oneRadio = oneRadio;
    this.oneRadio1 = oneRadio1;
    this.oneRadio10 = oneRadio10;
    this.oneRadio11 = oneRadio11;
    this.oneRadio2 = oneRadio2;
    this.oneRadio3 = oneRadio3;
    this.oneRadio4 = oneRadio4;
    this.oneRadio5 = oneRadio5;
    this.oneRadio6 = oneRadio6;
    this.oneRadio7 = oneRadio7;
    this.oneRadio8 = oneRadio8;
    this.oneRadio9 = oneRadio9;
    this.searchCard = searchCard;
    this.searchHot = searchHot;
    this.searchIcon = searchIcon;
    this.searchText = searchText;
    this.title = title;
  }

  /**
   * Satisfies the ViewBinding contract; callers pass this view to setContentView or return it from
   * onCreateView.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attach, so the root gets no layout params from a parent until
   * someone adds it to one.
   */
  @NonNull
  public static ActivityHomeIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent is used only for generating layout params during inflation; attaching is done by hand
   * afterwards.
   */
  @NonNull
  public static ActivityHomeIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root itself rather than
    // the parent, which bind needs as its starting point.
    View root = inflater.inflate(R.layout.activity_home_icon, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException after inflation has already run.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup are split so that bind also serves views inflated elsewhere, such as by
    // a RecyclerView adapter.
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a CoordinatorLayout, and NullPointerException
   * naming the first id that has no matching descendant.
   */
  @NonNull
  public static ActivityHomeIconBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup just failed.
    int id;
    // Each lookup assigns id first and breaks out on null, so control leaves the block at the
    // first missing view, and only that one is reported even if several are missing.
    missingId: {
      id = R.id.activity_main;
      // findChildViewById searches the descendants of rootView and returns null when no view
      // carries the id; the result is cast to the variable's type without a check.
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

      id = R.id.bottom;
      ConstraintLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.button_neutral;
      AppCompatTextView buttonNeutral = ViewBindings.findChildViewById(rootView, id);
      if (buttonNeutral == null) {
        break missingId;
      }

      // The root is cast here rather than searched for, because the drawer id sits on the root
      // view itself and findChildViewById only scans descendants.
      CoordinatorLayout drawer = (CoordinatorLayout) rootView;

      // The item lookups run in the order 1, 10, 11, 2 through 9, not numeric order, so with
      // item_one_2 and item_one_10 both absent the error names item_one_10.
      id = R.id.item_one;
      MaterialCardView itemOne = ViewBindings.findChildViewById(rootView, id);
      if (itemOne == null) {
        break missingId;
      }

      id = R.id.item_one_1;
      MaterialCardView itemOne1 = ViewBindings.findChildViewById(rootView, id);
      if (itemOne1 == null) {
        break missingId;
      }

      id = R.id.item_one_10;
      MaterialCardView itemOne10 = ViewBindings.findChildViewById(rootView, id);
      if (itemOne10 == null) {
        break missingId;
      }

      id = R.id.item_one_11;
      MaterialCardView itemOne11 = ViewBindings.findChildViewById(rootView, id);
      if (itemOne11 == null) {
        break missingId;
      }

      id = R.id.item_one_2;
      MaterialCardView itemOne2 = ViewBindings.findChildViewById(rootView, id);
      if (itemOne2 == null) {
        break missingId;
      }

      id = R.id.item_one_3;
      MaterialCardView itemOne3 = ViewBindings.findChildViewById(rootView, id);
      if (itemOne3 == null) {
        break missingId;
      }

      id = R.id.item_one_4;
      MaterialCardView itemOne4 = ViewBindings.findChildViewById(rootView, id);
      if (itemOne4 == null) {
        break missingId;
      }

      id = R.id.item_one_5;
      MaterialCardView itemOne5 = ViewBindings.findChildViewById(rootView, id);
      if (itemOne5 == null) {
        break missingId;
      }

      id = R.id.item_one_6;
      MaterialCardView itemOne6 = ViewBindings.findChildViewById(rootView, id);
      if (itemOne6 == null) {
        break missingId;
      }

      id = R.id.item_one_7;
      MaterialCardView itemOne7 = ViewBindings.findChildViewById(rootView, id);
      if (itemOne7 == null) {
        break missingId;
      }

      id = R.id.item_one_8;
      MaterialCardView itemOne8 = ViewBindings.findChildViewById(rootView, id);
      if (itemOne8 == null) {
        break missingId;
      }

      id = R.id.item_one_9;
      MaterialCardView itemOne9 = ViewBindings.findChildViewById(rootView, id);
      if (itemOne9 == null) {
        break missingId;
      }

      id = R.id.one_img;
      AppCompatImageView oneImg = ViewBindings.findChildViewById(rootView, id);
      if (oneImg == null) {
        break missingId;
      }

      id = R.id.one_img_1;
      AppCompatImageView oneImg1 = ViewBindings.findChildViewById(rootView, id);
      if (oneImg1 == null) {
        break missingId;
      }

      id = R.id.one_img_10;
      AppCompatImageView oneImg10 = ViewBindings.findChildViewById(rootView, id);
      if (oneImg10 == null) {
        break missingId;
      }

      id = R.id.one_img_11;
      AppCompatImageView oneImg11 = ViewBindings.findChildViewById(rootView, id);
      if (oneImg11 == null) {
        break missingId;
      }

      id = R.id.one_img_2;
      AppCompatImageView oneImg2 = ViewBindings.findChildViewById(rootView, id);
      if (oneImg2 == null) {
        break missingId;
      }

      id = R.id.one_img_3;
      AppCompatImageView oneImg3 = ViewBindings.findChildViewById(rootView, id);
      if (oneImg3 == null) {
        break missingId;
      }

      id = R.id.one_img_4;
      AppCompatImageView oneImg4 = ViewBindings.findChildViewById(rootView, id);
      if (oneImg4 == null) {
        break missingId;
      }

      id = R.id.one_img_5;
      AppCompatImageView oneImg5 = ViewBindings.findChildViewById(rootView, id);
      if (oneImg5 == null) {
        break missingId;
      }

      id = R.id.one_img_6;
      AppCompatImageView oneImg6 = ViewBindings.findChildViewById(rootView, id);
      if (oneImg6 == null) {
        break missingId;
      }

      id = R.id.one_img_7;
      AppCompatImageView oneImg7 = ViewBindings.findChildViewById(rootView, id);
      if (oneImg7 == null) {
        break missingId;
      }

      id = R.id.one_img_8;
      AppCompatImageView oneImg8 = ViewBindings.findChildViewById(rootView, id);
      if (oneImg8 == null) {
        break missingId;
      }

      id = R.id.one_img_9;
      AppCompatImageView oneImg9 = ViewBindings.findChildViewById(rootView, id);
      if (oneImg9 == null) {
        break missingId;
      }

      id = R.id.one_name;
      AppCompatTextView oneName = ViewBindings.findChildViewById(rootView, id);
      if (oneName == null) {
        break missingId;
      }

      id = R.id.one_name_1;
      AppCompatTextView oneName1 = ViewBindings.findChildViewById(rootView, id);
      if (oneName1 == null) {
        break missingId;
      }

      id = R.id.one_name_10;
      AppCompatTextView oneName10 = ViewBindings.findChildViewById(rootView, id);
      if (oneName10 == null) {
        break missingId;
      }

      id = R.id.one_name_11;
      AppCompatTextView oneName11 = ViewBindings.findChildViewById(rootView, id);
      if (oneName11 == null) {
        break missingId;
      }

      id = R.id.one_name_2;
      AppCompatTextView oneName2 = ViewBindings.findChildViewById(rootView, id);
      if (oneName2 == null) {
        break missingId;
      }

      id = R.id.one_name_3;
      AppCompatTextView oneName3 = ViewBindings.findChildViewById(rootView, id);
      if (oneName3 == null) {
        break missingId;
      }

      id = R.id.one_name_4;
      AppCompatTextView oneName4 = ViewBindings.findChildViewById(rootView, id);
      if (oneName4 == null) {
        break missingId;
      }

      id = R.id.one_name_5;
      AppCompatTextView oneName5 = ViewBindings.findChildViewById(rootView, id);
      if (oneName5 == null) {
        break missingId;
      }

      id = R.id.one_name_6;
      AppCompatTextView oneName6 = ViewBindings.findChildViewById(rootView, id);
      if (oneName6 == null) {
        break missingId;
      }

      id = R.id.one_name_7;
      AppCompatTextView oneName7 = ViewBindings.findChildViewById(rootView, id);
      if (oneName7 == null) {
        break missingId;
      }

      id = R.id.one_name_8;
      AppCompatTextView oneName8 = ViewBindings.findChildViewById(rootView, id);
      if (oneName8 == null) {
        break missingId;
      }

      id = R.id.one_name_9;
      AppCompatTextView oneName9 = ViewBindings.findChildViewById(rootView, id);
      if (oneName9 == null) {
        break missingId;
      }

      id = R.id.one_radio;
      RadioButton oneRadio = ViewBindings.findChildViewById(rootView, id);
      if (oneRadio == null) {
        break missingId;
      }

      id = R.id.one_radio_1;
      RadioButton oneRadio1 = ViewBindings.findChildViewById(rootView, id);
      if (oneRadio1 == null) {
        break missingId;
      }

      id = R.id.one_radio_10;
      RadioButton oneRadio10 = ViewBindings.findChildViewById(rootView, id);
      if (oneRadio10 == null) {
        break missingId;
      }

      id = R.id.one_radio_11;
      RadioButton oneRadio11 = ViewBindings.findChildViewById(rootView, id);
      if (oneRadio11 == null) {
        break missingId;
      }

      id = R.id.one_radio_2;
      RadioButton oneRadio2 = ViewBindings.findChildViewById(rootView, id);
      if (oneRadio2 == null) {
        break missingId;
      }

      id = R.id.one_radio_3;
      RadioButton oneRadio3 = ViewBindings.findChildViewById(rootView, id);
      if (oneRadio3 == null) {
        break missingId;
      }

      id = R.id.one_radio_4;
      RadioButton oneRadio4 = ViewBindings.findChildViewById(rootView, id);
      if (oneRadio4 == null) {
        break missingId;
      }

      id = R.id.one_radio_5;
      RadioButton oneRadio5 = ViewBindings.findChildViewById(rootView, id);
      if (oneRadio5 == null) {
        break missingId;
      }

      id = R.id.one_radio_6;
      RadioButton oneRadio6 = ViewBindings.findChildViewById(rootView, id);
      if (oneRadio6 == null) {
        break missingId;
      }

      id = R.id.one_radio_7;
      RadioButton oneRadio7 = ViewBindings.findChildViewById(rootView, id);
      if (oneRadio7 == null) {
        break missingId;
      }

      id = R.id.one_radio_8;
      RadioButton oneRadio8 = ViewBindings.findChildViewById(rootView, id);
      if (oneRadio8 == null) {
        break missingId;
      }

      id = R.id.one_radio_9;
      RadioButton oneRadio9 = ViewBindings.findChildViewById(rootView, id);
      if (oneRadio9 == null) {
        break missingId;
      }

      // The search and title lookups come last, so a missing search view is reported only after
      // all item group views were found.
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
      AppCompatTextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is passed both as the private root and,
      // through drawer, as a public field.
      return new ActivityHomeIconBinding((CoordinatorLayout) rootView, activityMain, appBarLayout,
          back, bottom, buttonNeutral, drawer, itemOne, itemOne1, itemOne10, itemOne11, itemOne2,
          itemOne3, itemOne4, itemOne5, itemOne6, itemOne7, itemOne8, itemOne9, oneImg, oneImg1,
          oneImg10, oneImg11, oneImg2, oneImg3, oneImg4, oneImg5, oneImg6, oneImg7, oneImg8,
          oneImg9, oneName, oneName1, oneName10, oneName11, oneName2, oneName3, oneName4, oneName5,
          oneName6, oneName7, oneName8, oneName9, oneRadio, oneRadio1, oneRadio10, oneRadio11,
          oneRadio2, oneRadio3, oneRadio4, oneRadio5, oneRadio6, oneRadio7, oneRadio8, oneRadio9,
          searchCard, searchHot, searchIcon, searchText, title);
    }
    // Runs only after a break; getResourceName turns the numeric id into its full
    // package:type/entry name, and throws Resources.NotFoundException if the id is unknown to
    // those resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the stringDecrypt result for key 36 followed by that resource name, so the
    // stack trace shows which view id was absent.
    throw new NullPointerException(stringDecrypt("", 36).concat(missingId));
  }


    // Decodes a hex string whose bytes are XOR-chained with the given key.
    public static String stringDecrypt(String input, int key) {
        // Holds the result; if anything in the try block throws before the String is built, this
        // initial value is what gets returned.
        String enc = "";
        // Serves twice: as the lookup string that maps each hex character to its nibble value by
        // position, and as the charset name for building the final String.
        String encBytes = "";
        try{
            // Two characters form one byte, and integer division drops an odd trailing character,
            // so a 7-character input yields 3 bytes.
            int len = input.length()/ 2;
            char[] hexCharArray = input.toCharArray();
            // A zero-length input gives an empty array, and the later read of bytes[0] then throws
            // inside the try, so the call returns enc unchanged.
            byte[] bytes = new byte[len];
            // The key is first XORed with 0x2a and then narrowed to a byte; for key 36 that gives
            // 36 ^ 42 = 14, i.e. 0x0E.
            byte hexKey = (byte) (key ^ 0x2a);

            // Each byte is the position of the first character shifted into the high nibble, ORed
            // with the position of the second; a character absent from the lookup gives -1, which
            // after the casts fills that nibble's bits, and a low-nibble miss turns the whole byte
            // into 0xFF.
            for(int i = 0 ; i < len ; i++)
                bytes[i] = (byte) ((((byte) encBytes.indexOf(hexCharArray[2*i])) << 4) |
                        ((byte) encBytes.indexOf(hexCharArray[2*i+1])));

            // The first byte has no predecessor to chain from, so it is XORed with the fixed
            // constant 0x44 instead of the derived key.
            byte prev = (byte) (0x44 ^ (bytes[0]));
            bytes[0] = prev;

            // Runs left to right because each step needs the already decoded previous byte, so the
            // loop cannot be reordered or parallelised.
            for(int i = 1 ; i < len ;i++){
                // Each output byte is the raw byte XOR the derived key XOR the previous output;
                // for example, with hexKey 0x0E, a previous output of 0x10 and a raw byte of 0x20,
                // the result is 0x0E ^ 0x20 ^ 0x10 = 0x3E, which then feeds the next step.
                prev = (byte) ( hexKey ^ bytes[i] ^ prev);
                bytes[i] = prev;
            }

            // String(byte[], String) treats the second argument as a charset name; if no charset
            // by that name exists it throws UnsupportedEncodingException, which the catch below
            // absorbs.
            enc = new String(bytes, encBytes);

        }catch (Exception e){

            // Failures are only printed, not rethrown, so callers such as bind always get a String
            // back, either the decoded text or the initial value of enc.
            e.printStackTrace();

        }
        // When called from bind, the returned text is concatenated directly with the resource
        // name, with no separator added between them.
        return enc;
    }

}
