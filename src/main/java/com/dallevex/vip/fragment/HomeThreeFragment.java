/*
 * Shows saved tools from ConfigDbCache as a two-column grid inside a pull-to-refresh layout. Both
 * onInitView and pull-to-refresh call initTool, which reads the stored list and builds a fresh
 * adapter, so the adapter field matches the grid on screen. showConfirmDialog opens a confirmation
 * dialog. Its second button removes one tool from both the stored list and the adapter, then
 * writes the list back.
 */
package com.dallevex.vip.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.exoplayer2.drm.AutoTransitionStarter;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dallevex.vip.activity.MyCollectionActivity;
import com.dallevex.vip.adapter.StarButtonAdapter;
import com.dallevex.vip.base.BaseFragment;
import com.dallevex.vip.databinding.DialogPermissionBinding;
import com.dallevex.vip.databinding.FragmentHomeThreeBinding;
import com.dallevex.vip.service.db.ConfigDbCache;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class HomeThreeFragment extends BaseFragment<FragmentHomeThreeBinding> {

    /**
     * Replaced on each initTool call; showConfirmDialog removes rows through whichever adapter is
     * current.
     */
    private StarButtonAdapter adapter;

    @Override
    public String getPageName() {
        // Every string in this class is decoded with key 100.
        return stringDecrypt("",100);
    }

    private static void onToolLongClick(View v, HashMap item, int pos) {
    }

    private void refreshTools(RefreshLayout refreshLayout) {
        initTool();
    }

    private ArrayList<HashMap<String, Object>> getToolsList() {
        // type erasure
        return (ArrayList) ConfigDbCache.get(
                new ArrayList<>(),
                MyCollectionActivity.CollectionKind.TOOL_LIST.name()
        );
    }

    public void initTool() {
        // Closing the refresh first lets this method serve both the initial build and the
        // pull-to-refresh listener.
        binding.srl.finishRefresh(true);
        adapter = new StarButtonAdapter(getToolsList());
        adapter.setOnItemClickListener((v, pos, item) -> onToolLongClick(v, (HashMap) item, pos));
        adapter.setOnLongItemClickListener(new com.google.android.exoplayer2.ClickInsetsMapperRouter(this, 0));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        // The transition starts before the layout manager and adapter change, so the new grid is
        // animated.
        AutoTransitionStarter.beginAutoTransition(binding.getRoot());
        binding.rv.setLayoutManager(gridLayoutManager);
        binding.rv.setAdapter(adapter);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onInitView(final Bundle savedInstanceState,
                           final FragmentHomeThreeBinding viewBinding,
                           final FragmentActivity activity) {
        viewBinding.rv.setItemViewCacheSize(999);
        viewBinding.srl.setOnRefreshListener(this::refreshTools);
        // The grid is built here right away, which leaves lazyLoad with nothing to do.
        initTool();
    }

    /**
     * The clicked view is unused; both dialog buttons close the dialog through this helper.
     */
    public static void dismissDialog(final AlertDialog dialog, final View v) {
        dialog.dismiss();
    }

    public void showConfirmDialog(View view, final HashMap item, final int pos) {
        DialogPermissionBinding dialogBinding = DialogPermissionBinding.inflate(LayoutInflater.from(context));

        AlertDialog infoDialog = new MaterialAlertDialogBuilder(context)
                .setView(dialogBinding.getRoot())
                .create();

        infoDialog.show();
        Window window = infoDialog.getWindow();
        Objects.requireNonNull(window);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Integer division runs first: on a 1080-pixel screen, 1080 / 10 = 108 and 108 * 8 = 864,
        // and a 1085-pixel screen also gives 864.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 8;
        infoDialog.getWindow().setAttributes(layoutParams);
        dialogBinding.lottie.setAnimation(stringDecrypt("", 100));
        dialogBinding.title.setText(stringDecrypt("", 100));
        // If the item lacks the looked-up key, get returns null and the subtitle contains the text
        // "null".
        dialogBinding.subTitle.setText(stringDecrypt("", 100) + item.get(stringDecrypt("", 100)) + stringDecrypt("", 100));
        dialogBinding.button1.setText(stringDecrypt("", 100));
        dialogBinding.button2.setText(stringDecrypt("", 100));
        dialogBinding.button1.setOnClickListener(v -> dismissDialog(infoDialog, v));
        dialogBinding.button2.setOnClickListener(v1 -> {
            dismissDialog(infoDialog, v1);
            AutoTransitionStarter.beginAutoTransition(binding.getRoot());
            // The list is re-read from the cache, so pos must index it in the adapter's order; a
            // pos past its end makes remove throw IndexOutOfBoundsException.
            ArrayList<HashMap<String, Object>> toolsList = getToolsList();
            toolsList.remove(pos);
            adapter.removeData(pos);
            // Writing back after both removals keeps the stored list and the grid in step for the
            // next initTool.
            ConfigDbCache.put(toolsList,
                    MyCollectionActivity.CollectionKind.TOOL_LIST.name());
            Toast.makeText(context,
                            stringDecrypt("", 100),
                            Toast.LENGTH_SHORT)
                    .show();
        });

    }

    @Override
    public void lazyLoad() {

    }

    // Decodes a hex string with a running XOR
    public static String stringDecrypt(String input, int key) {
        // Character pairs become bytes through their positions in the hex alphabet. The first byte
        // is XORed with 7, and each later byte with the previous decoded byte and k = key ^ 7,
        // which is 0x64 ^ 0x07 = 0x63 for key 100. Any exception is printed and yields an empty
        // string.
        try {
            String hex = "";
            int length = input.length() / 2;
            char[] hexChars = input.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int high = hex.indexOf(hexChars[i * 2]) << 4;
                int low = hex.indexOf(hexChars[i * 2 + 1]);
                bytes[i] = (byte) (high | low);
            }
            byte k = (byte) (key ^ 7);
            byte last = (byte) (bytes[0] ^ 7);
            bytes[0] = last;
            for (int i = 1; i < length; i++) {
                last = (byte) (last ^ bytes[i] ^ k);
                bytes[i] = last;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
