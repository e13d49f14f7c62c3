/*
 * Shows the saved collection of app entries as a one-column list, read from the COLLECTION record
 * in ConfigDbCache through getCollection. Tapping a row opens AppDetailsActivity with the entry as
 * JSON. A long press opens a confirmation dialog; its confirm button writes the stored collection
 * back without that entry and removes the row from the adapter. Pull-to-refresh reloads the list
 * from the cache. The intent keys, dialog texts, toast and page name come from stringDecrypt.
 */
package com.dallevex.vip.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.exoplayer2.drm.AutoTransitionStarter;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.dallevex.vip.activity.AppDetailsActivity;
import com.dallevex.vip.activity.MyCollectionActivity;
import com.dallevex.vip.adapter.AppListAdapter;
import com.dallevex.vip.adapter.StarButtonAdapter;
import com.dallevex.vip.base.BaseFragment;
import com.dallevex.vip.databinding.DialogPermissionBinding;
import com.dallevex.vip.databinding.FragmentHomeThreeBinding;
import com.dallevex.vip.service.db.ConfigDbCache;
import com.dallevex.vip.service.domain.AppDetailsEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class CollectionSoftwareFragment extends BaseFragment<FragmentHomeThreeBinding> {

    private StarButtonAdapter adapter;

    @Override
    public String getPageName() {
        return stringDecrypt("", 115);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onInitView(Bundle savedInstanceState, FragmentHomeThreeBinding binding, FragmentActivity requireActivity) {
        // Keeps up to 999 off-screen item views bound instead of recycling them.
        binding.rv.setItemViewCacheSize(999);
        // A span count of 1 turns the grid into a single column.
        final GridLayoutManager manager = new GridLayoutManager(context, 1);
        AutoTransitionStarter.beginAutoTransition(binding.getRoot());
        final ArrayList<AppDetailsEntity> collection = getCollection();
        final AppListAdapter adapter = new AppListAdapter(collection);
        adapter.setOnItemClickListener((view, position, data) -> {
            openDetails(view, (AppDetailsEntity) data, position);
        });
        // Ends the refresh indicator first, then replaces the adapter's data with a fresh read
        // from the cache and redraws.
        binding.srl.setOnRefreshListener(refreshLayout -> {
            binding.srl.finishRefresh(true);
            adapter.setData(getCollection());
            adapter.refresh();
        });
        adapter.setOnLongItemClickListener((view, i, data) -> {
                showPermissionDialog(binding, adapter, view, (AppDetailsEntity) data, i);
        });
        binding.rv.setLayoutManager(manager);
        binding.rv.setAdapter(adapter);
    }

    /**
     * Returns true when the names differ; StringUtils.equals treats two nulls as equal, so names
     * "A" and "B" give true and the entry is kept, while two null names give false.
     */
    public static boolean isDifferentEntity(AppDetailsEntity data, AppDetailsEntity it) {
        return !StringUtils.equals(it.getName_all(), data.getName_all());
    }

    void showPermissionDialog(FragmentHomeThreeBinding binding, AppListAdapter adapter, View view, AppDetailsEntity data, int position) {
        DialogPermissionBinding inflate = DialogPermissionBinding.inflate(LayoutInflater.from(context));
        AlertDialog create = new MaterialAlertDialogBuilder(context)
                .setView(inflate.getRoot())
                .create();
        create.show();
        WindowManager.LayoutParams params = Objects.requireNonNull(create.getWindow()).getAttributes();
        // Integer division runs before the multiply, so a 1080-pixel screen gives 108 * 8 = 864,
        // and 1085 also gives 864.
        params.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 8;
        create.getWindow().setAttributes(params);
        inflate.lottie.setAnimation(stringDecrypt("", 115));
        inflate.title.setText(stringDecrypt("", 115));
        // replace removes every occurrence of one decoded substring from the entity name before
        // the result is placed between two other decoded strings.
        inflate.subTitle.setText(stringDecrypt("", 115) + data.getName_all().replace(stringDecrypt("", 115), "") + stringDecrypt("", 115));
        inflate.button1.setText(stringDecrypt("", 115));
        inflate.button2.setText(stringDecrypt("", 115));
        inflate.button1.setOnClickListener(v -> dismissDialog(create, v));
        inflate.button2.setOnClickListener(v -> {
            create.dismiss();
            AutoTransitionStarter.beginAutoTransition(binding.getRoot());
            // Rereads the collection from the cache rather than from the adapter, and drops every
            // entry whose name equals the pressed one. It saves the result under the COLLECTION
            // key; the adapter then drops only the row at position.
            final ArrayList<AppDetailsEntity> collection = getCollection();
            final String name = MyCollectionActivity.CollectionKind.COLLECTION.name();
            final List<AppDetailsEntity> list = collection.stream().filter(v1 -> isDifferentEntity(data, v1)).collect(Collectors.toList());
            ConfigDbCache.put(list, name);
            adapter.removeData(position);
            Toast.makeText(context, stringDecrypt("", 115), Toast.LENGTH_SHORT).show();
        });
    }

    private static void dismissDialog(AlertDialog create, View view) {
        create.dismiss();
    }

    /**
     * view and position are not used; the second extra carries the entity's own position field as
     * text, not the adapter index.
     */
    public void openDetails(View view, AppDetailsEntity data, int position) {
        Intent intent = new Intent(requireContext(), AppDetailsActivity.class);
        intent.putExtra(stringDecrypt("", 115), new Gson().toJson(data));
        intent.putExtra(stringDecrypt("", 115), String.valueOf(data.getPosition()));
        startActivity(intent);
    }

    @Override
    public void lazyLoad() {
    }

    private ArrayList<AppDetailsEntity> getCollection() {
        ArrayList<AppDetailsEntity> data = new ArrayList<>();
        String name = MyCollectionActivity.CollectionKind.COLLECTION.name();
        // Passes a fresh empty list with the key and casts the returned value to a raw ArrayList
        // before TwoFragment.parseAppDetials turns it into the result.
        data = (ArrayList) ConfigDbCache.get(data, name);
        return TwoFragment.parseAppDetials(data);
    }

    /**
     * Each pair of characters becomes one byte, and a chained XOR then decodes the bytes in order.
     * Every call in this class passes 115 as the key.
     */
    public static String stringDecrypt(String ciphertext, int key) {
        try {
            // decodes character pairs into bytes, then undoes the chained XOR
            int len = ciphertext.length() / 2;
            char[] chars = ciphertext.toCharArray();
            byte[] output = new byte[len];
            for (int i = 0; i < len; ++i) {
                // The first character's position in the lookup string gives the high four bits and
                // the second character's position gives the low four bits.
                output[i] = (byte)((("".indexOf(chars[2 * i])) << 4) | "".indexOf(chars[2 * i + 1]));
            }
            // k is computed once and used at every position after the first; the first byte is
            // XORed with its own constant instead.
            byte k = (byte)(key ^ 0x3c);
            output[0] = (byte)(output[0] ^ 0x69);
            for (int i = 1; i < len; ++i) {
                // output[i - 1] has already been decoded here, so each byte depends on the decoded
                // byte before it.
                output[i] = (byte)(output[i] ^ output[i - 1] ^ k);
            }
            return new String(output, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception is printed and an empty string is returned. A ciphertext shorter than two
        // characters gives len 0, which makes output[0] throw.
        return "";
    }
}
