/*
 * Binds each home-list row to a card showing a title, subtitle, tinted icon, a count and a
 * collapsible group of chips built by splitting one text field of the row's map and dropping any
 * part found in a blacklist read from the config cache. The last row and every other row differ
 * only in which click, long-click and card-click listeners they attach. Long-pressing a chip opens
 * a confirmation dialog that can add the chip text to the stored tool collection. Each card's
 * expanded or collapsed state is kept in SharedPreferences under a key taken from the row's map,
 * so it survives rebinding. The public static methods near the end give the listener classes a way
 * to reach the private handlers.
 */
package com.dallevex.vip.adapter;

import com.dallevex.vip.DismissClickListener;
import com.dallevex.vip.activity.MusicClickListener;
import com.dallevex.vip.activity.MultiActionClickListener2;
import com.dallevex.vip.activity.DialogActionListener;
import com.dallevex.vip.activity.DialogClickListener3;
import com.dallevex.vip.MultiActionClickListener;
import com.dallevex.vip.ActionClickListener;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.drm.AutoTransitionStarter;
import com.google.android.material.chip.Chip;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallevex.vip.activity.DialogActionListener;
import com.dallevex.vip.activity.DialogClickListener3;
import com.dallevex.vip.activity.MusicClickListener;
import com.dallevex.vip.activity.MultiActionClickListener2;
import com.dallevex.vip.activity.MyCollectionActivity;
import com.dallevex.vip.base.BaseAdapter;
import com.dallevex.vip.databinding.DialogPermissionBinding;
import com.dallevex.vip.databinding.FragmentHomeTwoBinding;
import com.dallevex.vip.databinding.ItemHomeTwoBinding;
import com.dallevex.vip.service.db.ConfigDbCache;
import com.dallevex.vip.ConfigKeys;
import com.dallevex.vip.R;
import com.dallevex.vip.RouteLauncher;
import com.dallevex.vip.ActionClickListener;
import com.dallevex.vip.ObfuscatedStringCache;
import com.dallevex.vip.MultiActionClickListener;
import com.dallevex.vip.DismissClickListener;
import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;
import java.util.stream.Collectors;

public class HomeTwoAdapter extends BaseAdapter<HashMap<String, Object>> {

    /**
     * Shared between onBindView and the two colour getters: onBindView sets it first, so the text
     * colour and the background colour of one card always come from the same slot of their
     * five-entry tables.
     */
    int colorIndex = 0;
    FragmentHomeTwoBinding fragmentHomeTwoBinding;
    /**
     * Receives the chip text when a chip is searched or shared, through routeTo.
     */
    RouteLauncher inverseAspect;

    public HomeTwoAdapter(RouteLauncher inverseAspect, FragmentHomeTwoBinding fragmentHomeTwoBinding, ArrayList<HashMap<String, Object>> data) {
        super(data);
        this.fragmentHomeTwoBinding = fragmentHomeTwoBinding;
        this.inverseAspect = inverseAspect;
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // Returns the position itself, so every row gets a different view type value.
        return position;
    }


    /**
     * Picks the strong colour at colorIndex; colorIndex must be 0 to 4 to stay inside the
     * five-entry table.
     */
    private int getTextDrawable() {
        int[] colors = {R.color.official_PolarBlue, R.color.official_PolarGreen, R.color.official_PolarRed, R.color.official_PolarOrange, R.color.official_PolarPurple,};
        return ContextCompat.getColor(context, colors[colorIndex]);
    }

    /**
     * Picks the pale counterpart of getTextDrawable's colour at the same index.
     */
    private int getBackDrawable() {
        int[] colors = {R.color.official_PolarBlue_2, R.color.official_PolarGreen_2, R.color.official_PolarRed_2, R.color.official_PolarOrange_2, R.color.official_PolarPurple_2,};
        return ContextCompat.getColor(context, colors[colorIndex]);
    }

    @SuppressLint("")
    @Override
    public void onBindView(ViewBinding holder, HashMap<String, Object> dataSource, int position_f, int position_s, ArrayList<HashMap<String, Object>> dataSource_f) {
        // Math.random() is in [0, 1), so the product is in [0, 5) and the cast truncates to 0 to
        // 4; a value of 0.999 gives 4, the last table entry.
        colorIndex = (int) (Math.random() * 5.0);

        // Only the row at the last data index takes this branch; the else branch is identical
        // apart from the listeners it installs.
        if (position_s == getDataSize() - 1) {
            String[] actualString = null;

            ArrayList<String> black_list_array = getBlackList();

            // String.valueOf turns a missing field into the text "null", which then splits into a
            // single part; each part is kept only if the blacklist does not contain it exactly.
            actualString = java.util.Arrays.stream(String.valueOf(dataSource.get(stringDecrypt("", 98))).split(stringDecrypt("", 98)))
                    .filter(s -> isNotInList(s, black_list_array))
                    .collect(Collectors.toList()).toArray(new String[]{});

            HomeTwoAdapter source = this;
            ItemHomeTwoBinding holderPos = ((ItemHomeTwoBinding) holder);
            int backColor = getBackDrawable();
            int textColor = getTextDrawable();
            holderPos.title.setText(String.valueOf(dataSource.get(stringDecrypt("", 98))));
            holderPos.subTitle.setText(String.valueOf(dataSource.get(stringDecrypt("", 98))));
            // The drawable must be stored in the map as a Drawable, or the cast throws; the colour
            // filter changes that stored instance, and each rebind repaints it with a newly drawn
            // colour.
            Drawable drawable = ((Drawable) dataSource.get(stringDecrypt("", 98)));
            drawable.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
            holderPos.icon.setImageDrawable(drawable);
            // Shows how many chips survived the filter, e.g. three parts with one blacklisted
            // gives 2 followed by the suffix text.
            holderPos.text.setText(actualString.length + stringDecrypt("", 98));
            holderPos.image.setCardBackgroundColor(backColor);
            holderPos.go1.setCardBackgroundColor(backColor);
            holderPos.text.setTextColor(textColor);

            // With no chips left the chip card is squeezed to zero size and hidden.
            isCardGone((ItemHomeTwoBinding) holder, actualString.length == 0);

            ((ItemHomeTwoBinding) holder).group.removeAllViews();
            for (String value : actualString) {

                // The adapter context must be an Activity, since its inflater is used; passing
                // false for attach lets the chip be added explicitly below.
                Chip chipImage = (Chip) ((Activity) source.context).getLayoutInflater().inflate(R.layout.item_chip, ((ItemHomeTwoBinding) holder).group, false);
                chipImage.setText(value);

                chipImage.setOnClickListener(new MusicClickListener(1, source, chipImage));

                // showAddDialog returns false, so Android does not count the long press as
                // consumed.
                chipImage.setOnLongClickListener(v -> source.showAddDialog(chipImage, v));

                ((ItemHomeTwoBinding) holder).group.addView(chipImage);
            }

            // A key with no stored value reads as true, so a card starts expanded and that state
            // is then written back explicitly.
            if (source.context.getSharedPreferences(stringDecrypt("", 98), Context.MODE_PRIVATE).getBoolean(String.valueOf(dataSource.get(stringDecrypt("", 98))), true)) {

                ((ItemHomeTwoBinding) holder).groupCard.setVisibility(View.VISIBLE);
                // Rotation 90 marks the expanded state, 0 the collapsed one; toggleGroupCard uses
                // the same pairing.
                holderPos.img.setRotation(90);
                source.context.getSharedPreferences(stringDecrypt("", 98), Context.MODE_PRIVATE).edit().putBoolean(String.valueOf(dataSource.get(stringDecrypt("", 98))), true).apply();
            } else {
                ((ItemHomeTwoBinding) holder).groupCard.setVisibility(View.GONE);
                ((ItemHomeTwoBinding) holder).img.setVisibility(View.VISIBLE);
                holderPos.img.setRotation(0);
                source.context.getSharedPreferences(stringDecrypt("", 98), Context.MODE_PRIVATE).edit().putBoolean(String.valueOf(dataSource.get(stringDecrypt("", 98))), false).apply();
            }

            ((ItemHomeTwoBinding) holder).cardview.setOnClickListener(new MultiActionClickListener2(this, (ItemHomeTwoBinding) holder, dataSource, 2));
        } else {
            // Same steps as the last-row branch, but chips use ChipClickListener and
            // showCollectDialog and the card uses DialogActionListener.
            String[] actualString = null;

            ArrayList<String> black_list_array = getBlackList();

            actualString = java.util.Arrays.stream(String.valueOf(dataSource.get(stringDecrypt("", 98))).split(stringDecrypt("", 98)))
                    .filter(s -> isNotInListAlt(s, black_list_array))
                    .collect(Collectors.toList()).toArray(new String[]{});

            HomeTwoAdapter source1 = this;
            ItemHomeTwoBinding holderPos1 = ((ItemHomeTwoBinding) holder);
            int backColor1 = getBackDrawable();
            int textColor1 = getTextDrawable();
            holderPos1.title.setText(String.valueOf(dataSource.get(stringDecrypt("", 98))));
            holderPos1.subTitle.setText(String.valueOf(dataSource.get(stringDecrypt("", 98))));
            Drawable drawable1 = ((Drawable) dataSource.get(stringDecrypt("", 98)));
            drawable1.setColorFilter(new PorterDuffColorFilter(textColor1, PorterDuff.Mode.SRC_IN));
            holderPos1.icon.setImageDrawable(drawable1);
            holderPos1.text.setText(actualString.length + stringDecrypt("", 98));
            holderPos1.image.setCardBackgroundColor(backColor1);
            holderPos1.go1.setCardBackgroundColor(backColor1);
            holderPos1.text.setTextColor(textColor1);

            isCardGone((ItemHomeTwoBinding) holder, actualString.length == 0);

            ((ItemHomeTwoBinding) holder).group.removeAllViews();
            for (String value : actualString) {

                Chip chipImage = (Chip) ((Activity) source1.context).getLayoutInflater().inflate(R.layout.item_chip, ((ItemHomeTwoBinding) holder).group, false);
                chipImage.setText(value);

                chipImage.setOnClickListener(new ChipClickListener(this, chipImage, 0));

                chipImage.setOnLongClickListener(v -> source1.showCollectDialog(chipImage, v));

                ((ItemHomeTwoBinding) holder).group.addView(chipImage);
            }

            if (source1.context.getSharedPreferences(stringDecrypt("", 98), Context.MODE_PRIVATE).getBoolean(String.valueOf(dataSource.get(stringDecrypt("", 98))), true)) {

                ((ItemHomeTwoBinding) holder).groupCard.setVisibility(View.VISIBLE);
                holderPos1.img.setRotation(90);
                source1.context.getSharedPreferences(stringDecrypt("", 98), Context.MODE_PRIVATE).edit().putBoolean(String.valueOf(dataSource.get(stringDecrypt("", 98))), true).apply();
            } else {
                ((ItemHomeTwoBinding) holder).groupCard.setVisibility(View.GONE);
                ((ItemHomeTwoBinding) holder).img.setVisibility(View.VISIBLE);
                holderPos1.img.setRotation(0);
                source1.context.getSharedPreferences(stringDecrypt("", 98), Context.MODE_PRIVATE).edit().putBoolean(String.valueOf(dataSource.get(stringDecrypt("", 98))), false).apply();
            }

            ((ItemHomeTwoBinding) holder).cardview.setOnClickListener(new DialogActionListener(this, (ItemHomeTwoBinding) holder, dataSource, 2));
        }
    }

    // Decodes a hex string whose bytes are XOR-chained with the given key.
    public static String stringDecrypt(String str, int key) {
        try {
            int len = str.length() / 2;
            byte[] byteArray = new byte[len];
            char[] charArray = str.toCharArray();


            for (int i = 0; i < len; i++) {
                int highNibble = ("".indexOf(charArray[i * 2]) << 4);
                int lowNibble = "".indexOf(charArray[i * 2 + 1]);
                byteArray[i] = (byte) (highNibble | lowNibble);
            }


            byte k = (byte) (key ^ 0x15);
            byteArray[0] = (byte) (byteArray[0] ^ 0x17);
            for (int i = 1; i < len; i++) {
                // Uses byteArray[i - 1] after it has been decoded, so every output byte depends on
                // all bytes before it and the loop must run front to back.
                byteArray[i] = (byte) (byteArray[i] ^ byteArray[i - 1] ^ k);
            }

            return new String(byteArray, "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        // Every view type maps to the same binding class, so the layout does not vary with the
        // type value.
        getDataSize();

        return ItemHomeTwoBinding.class;
    }

    /**
     * Passes the chip's text with the adapter context to the route launcher; searchChip does the
     * same.
     */
    private void shareChip(Chip chipImage, View v) {
        RouteLauncher queryBuilder = inverseAspect;
        Context context = this.context;
        String supply = String.valueOf(chipImage.getText());


        queryBuilder.routeTo(context, supply);
    }

    public static boolean isNotInList(String it, ArrayList list) {
        return notContains(list, it);
    }

    public static boolean isNotInListAlt(String it, ArrayList list) {
        boolean result = notContainsAlt(list, it);
        return result;
    }

    /**
     * Converts whatever the config cache holds for the blacklist key into a string list by
     * serialising it to JSON and parsing it back. Any failure, including a missing or differently
     * shaped value, is swallowed and yields an empty list, which filters nothing.
     */
    public static ArrayList<String> getBlackList() {
        ArrayList<String> array = new ArrayList<>();
        try {
            Object value = ObfuscatedStringCache.lookup(ConfigKeys.Key.BLACK_LIST.key);
            array.addAll((ArrayList<String>) new Gson().fromJson(new Gson().toJson(value), new TypeToken<ArrayList<String>>() {
            }.getType()));
        } catch (Exception e) {
        }
        return array;
    }

    /**
     * Reads the stored tool collection, with an empty list as the default when nothing is stored.
     */
    private ArrayList<HashMap<String, Object>> getCollection() {
        ArrayList<HashMap<String, Object>> dataSource_s = (ArrayList) ConfigDbCache.get(new ArrayList<>(), MyCollectionActivity.CollectionKind.TOOL_LIST.name());


        return dataSource_s;
    }

    /**
     * Dismisses the dialog first, then checks whether any stored entry already holds the chip text
     * as one of its values. If none does, a one-entry map is inserted at index 0, so the newest
     * entries come first, and the whole list is written back. Either way a short toast reports the
     * outcome.
     */
    private void addIfAbsentCollection(AlertDialog v, Chip chipImage, View v1) {
        v.dismiss();
        ArrayList<HashMap<String, Object>> dataSource = getCollection();

        if (dataSource.stream().noneMatch(entry -> entry.containsValue(String.valueOf(chipImage.getText())))) {
            HashMap<String, Object> item = new HashMap<>();
            item.put(stringDecrypt("", 98), String.valueOf(chipImage.getText()));
            dataSource.add(0, item);
            ConfigDbCache.put(dataSource, MyCollectionActivity.CollectionKind.TOOL_LIST.name());
            Toast.makeText(context, stringDecrypt("", 98), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, stringDecrypt("", 98), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When value is true, zeroes all margins and the height of cardview1 before hiding it, so it
     * leaves no blank gap in the card.
     */
    private void isCardGone(ItemHomeTwoBinding accessor, Boolean value) {
        if (value) {
            ItemHomeTwoBinding holderPos = accessor;

            View accessor_f = holderPos.cardview1;

            ViewGroup.MarginLayoutParams finalValue = (ViewGroup.MarginLayoutParams) accessor_f.getLayoutParams();
            finalValue.topMargin = 0;
            finalValue.bottomMargin = 0;
            finalValue.leftMargin = 0;
            finalValue.rightMargin = 0;
            finalValue.height = 0;
            accessor_f.setLayoutParams(finalValue);
            holderPos.cardview1.setVisibility(View.GONE);
        }
    }

    private static void closeDialog(AlertDialog v, View v1) {
        v.dismiss();
    }

    /**
     * Does the same as addIfAbsentCollection, but it reads the collection a second time before
     * inserting and takes the entry key from CommonUtils.decryptString.
     */
    private void addIfAbsent(AlertDialog v, Chip chipImage, View v1) {
        v.dismiss();
        if (getCollection().stream().noneMatch(entry -> entry.containsValue(String.valueOf(chipImage.getText())))) {
            String text = String.valueOf(chipImage.getText());
            AlertDialog shownDialog = CommonUtils.dialog;
            ArrayList<HashMap<String, Object>> dataSource_s = (ArrayList) ConfigDbCache.get(new ArrayList<>(), MyCollectionActivity.CollectionKind.TOOL_LIST.name());
            HashMap<String, Object> item_s = new HashMap<>();
            item_s.put(CommonUtils.decryptString(""), text);
            dataSource_s.add(0, item_s);
            ConfigDbCache.put(dataSource_s, MyCollectionActivity.CollectionKind.TOOL_LIST.name());
            Toast.makeText(context, stringDecrypt("", 98), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, stringDecrypt("", 98), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog is shown before its window attributes are read, and its width is then set to
     * eight tenths of the screen width through integer division, e.g. 1080 / 10 * 8 = 864 px.
     * Button1 gets a DialogClickListener3 and button2 a MultiActionClickListener carrying this
     * adapter and the chip.
     */
    private boolean showAddDialog(Chip chipImage, View v) {
        DialogPermissionBinding binding = DialogPermissionBinding.inflate(LayoutInflater.from(context));
        AlertDialog dialog = new MaterialAlertDialogBuilder(context).setView(binding.getRoot()).create();
        dialog.show();
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 8;
        dialog.getWindow().setAttributes(attributes);
        binding.lottie.setAnimation(stringDecrypt("", 98));
        binding.title.setText(stringDecrypt("", 98));
        binding.subTitle.setText(stringDecrypt("", 98) + chipImage.getText() + stringDecrypt("", 98));
        binding.button1.setText(stringDecrypt("", 98));
        binding.button2.setText(stringDecrypt("", 98));
        binding.button1.setOnClickListener(new DialogClickListener3(dialog, 1));
        binding.button2.setOnClickListener(new MultiActionClickListener(this, dialog, chipImage, 3));
        // False leaves the long press unconsumed, so the chip's click listener can still run when
        // the touch ends.
        return false;
    }

    /**
     * Starts an automatic transition on the fragment root so the show or hide animates, flips the
     * chip group's visibility and stores the new state. Unlike toggleGroupCard, it sets rotation
     * 90 when collapsing and 0 when expanding.
     */
    private void toggleCard(ItemHomeTwoBinding accessor, HashMap dataSource, View v1) {
        AutoTransitionStarter.beginAutoTransition(fragmentHomeTwoBinding.getRoot());
        if (accessor.groupCard.getVisibility() == View.VISIBLE) {
            accessor.groupCard.setVisibility(View.GONE);
            accessor.img.setVisibility(View.VISIBLE);
            accessor.img.setRotation(90);
            context.getSharedPreferences(stringDecrypt("", 98), Context.MODE_PRIVATE).edit().putBoolean(String.valueOf(dataSource.get(stringDecrypt("", 98))), false).apply();
        } else {
            accessor.groupCard.setVisibility(View.VISIBLE);
            accessor.img.setRotation(0);
            context.getSharedPreferences(stringDecrypt("", 98), Context.MODE_PRIVATE).edit().putBoolean(String.valueOf(dataSource.get(stringDecrypt("", 98))), true).apply();
        }
    }

    private static void closeDialogAlt(AlertDialog v, View v1) {
        v.dismiss();
    }

    /**
     * Builds the same dialog as showAddDialog, but button1 gets a DismissClickListener and button2
     * an ActionClickListener.
     */
    private boolean showCollectDialog(Chip chipImage, View v) {
        DialogPermissionBinding binding = DialogPermissionBinding.inflate(LayoutInflater.from(context));
        AlertDialog dialog = new MaterialAlertDialogBuilder(context).setView(binding.getRoot()).create();
        dialog.show();
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 8;
        dialog.getWindow().setAttributes(attributes);
        binding.lottie.setAnimation(stringDecrypt("", 98));
        binding.title.setText(stringDecrypt("", 98));
        binding.subTitle.setText(stringDecrypt("", 98) + chipImage.getText() + stringDecrypt("", 98));
        binding.button1.setText(stringDecrypt("", 98));
        binding.button2.setText(stringDecrypt("", 98));
        binding.button1.setOnClickListener(new DismissClickListener(dialog, 1));
        binding.button2.setOnClickListener(new ActionClickListener(this, dialog, chipImage, 5));
        return false;
    }

    private void searchChip(Chip chipImage, View v) {
        RouteLauncher queryBuilder_final = inverseAspect;
        Context context_s = this.context;
        String supply_r = String.valueOf(chipImage.getText());


        queryBuilder_final.routeTo(context_s, supply_r);
    }

    private static boolean notContainsAlt(ArrayList r_param, String value) {
        return !r_param.contains(value);
    }

    private static boolean notContains(ArrayList r_param, String value) {
        return !r_param.contains(value);
    }

    /**
     * Flips the chip group and saves the new state, using the same rotation pairing as onBindView
     * (90 expanded, 0 collapsed), so a saved state rebinds with the same arrow angle.
     */
    public void toggleGroupCard(ItemHomeTwoBinding accessor, HashMap dataSource, View v1) {
        AutoTransitionStarter.beginAutoTransition(fragmentHomeTwoBinding.getRoot());
        if (accessor.groupCard.getVisibility() == View.VISIBLE) {
            accessor.groupCard.setVisibility(View.GONE);
            accessor.img.setRotation(0);
            context.getSharedPreferences(stringDecrypt("", 98), Context.MODE_PRIVATE).edit().putBoolean(String.valueOf(dataSource.get(stringDecrypt("", 98))), false).apply();
        } else {
            accessor.groupCard.setVisibility(View.VISIBLE);
            accessor.img.setRotation(90);
            context.getSharedPreferences(stringDecrypt("", 98), Context.MODE_PRIVATE).edit().putBoolean(String.valueOf(dataSource.get(stringDecrypt("", 98))), true).apply();
        }
    }

    // Entry points used by the click listener classes.
    public static void dismissDialog(AlertDialog dialog, View view) {
        closeDialog(dialog, view);
    }

    public static void searchChipText(HomeTwoAdapter adapter, Chip chip, View view) {
        adapter.searchChip(chip, view);
    }

    public static void toggleCardState(HomeTwoAdapter adapter, ItemHomeTwoBinding binding, HashMap map, View view) {
        adapter.toggleCard(binding, map, view);
    }

    public static void shareChipText(HomeTwoAdapter adapter, Chip chip, View view) {
        adapter.shareChip(chip, view);
    }

    public static void addChipToCollection(HomeTwoAdapter adapter, AlertDialog dialog, Chip chip, View view) {
        adapter.addIfAbsent(dialog, chip, view);
    }

    public static void addChipToCollectionAlt(HomeTwoAdapter adapter, AlertDialog dialog, Chip chip, View view) {
        adapter.addIfAbsentCollection(dialog, chip, view);
    }

    public static void toggleGroupCardState(HomeTwoAdapter adapter, ItemHomeTwoBinding binding, HashMap map, View view) {
        adapter.toggleGroupCard(binding, map, view);
    }

    /**
     * Reaches searchChip through searchChipText.
     */
    public static void openChipSearch(HomeTwoAdapter adapter, Chip chip, View view) {
        searchChipText(adapter, chip, view);
    }

    /**
     * Goes through dismissDialog and closeDialog, which just dismiss the dialog.
     */
    public static void dismissDialogStatic(AlertDialog dialog, View view) {
        dismissDialog(dialog, view);
    }

    public static void dismissDialogAlt(AlertDialog dialog, View view) {
        closeDialogAlt(dialog, view);
    }

}
