/*
 * Shows the Aria download task list in a RecyclerView and keeps each row in step with download
 * callbacks. initActivity styles the system bars and background, wires the back button, and then
 * calls initData. initData registers with Aria, loads every task into mData in reverse order, and
 * builds a two-option panel for removing tasks. The static helper methods let separate listener
 * objects reach the private handlers. mData is handed to DownAdapter, and each path that clears it
 * then calls notifyDataSetChanged on the list's adapter.
 */
package com.dallevex.vip.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.gyf.immersionbar.ImmersionBar;
import com.dallevex.vip.adapter.DownAdapter;
import com.dallevex.vip.adapter.SwitchListAdapter;
import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.ActivityDownBinding;
import com.dallevex.vip.service.db.ThemeHelper;
import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DownActivity extends BaseActivity<ActivityDownBinding> {
    /**
     * The list is cleared in place and never reassigned, so the object given to DownAdapter stays
     * the one this activity edits.
     */
    private      List<AbsEntity> mData = new ArrayList<>();
    private DownAdapter mAdapter;

    @SuppressLint("NotifyDataSetChanged")
    private void initData() {
        // Aria delivers task callbacks to this activity through the listener proxy only after it
        // has been registered.
        Aria.download(context).register();
        // A cache size of 9999 keeps nearly every off-screen row view bound rather than recycled.
        binding.rv.setItemViewCacheSize(9999);
        List<AbsEntity> taskList = Aria.download(this).getTotalTaskList();
        // A null or empty list leaves mData empty, but the reversal and adapter setup still run.
        if (taskList != null && !taskList.isEmpty()) {
            mData.addAll(taskList);
        }
        // Reversing the list puts the last task Aria returns at the top of the list.
        Collections.reverse(mData);
        mAdapter = new DownAdapter(mData);
        binding.rv.setLayoutManager(new LinearLayoutManager(context));
        binding.rv.setAdapter(mAdapter);
        String[] opts = new String[]{stringDecrypt("", 64), stringDecrypt("", 64)};
        String[] desc = new String[]{stringDecrypt("", 64), stringDecrypt("", 64)};
        ArrayList<HashMap<String, Object>> optionsList = new ArrayList<>();
        // One map is built per option, pairing opts[i] with desc[i], so desc must be at least as
        // long as opts.
        for (int i = 0; i < opts.length; i++) {
            HashMap<String, Object> item = new HashMap<>();
            item.put(stringDecrypt("", 64), opts[i]);
            item.put(stringDecrypt("", 64), desc[i]);
            optionsList.add(item);
        }
        SwitchListAdapter typeAdapter = new SwitchListAdapter(optionsList);
        // The bridge gets opts so the click handler can compare the chosen row's label against the
        // two options.
        typeAdapter.setOnItemClickListener(new DownActivityBridge(this, opts));
        binding.switchRv.setAdapter(typeAdapter);

        // Set up button click listeners
        binding.switchLayout.setOnClickListener(new ActivityClickDispatcher(this, 1));
        binding.iconCard.setOnClickListener(new DownloadClickListener(this, 0));
    }

    private void handleBack(View v) {
        onBackPressed();
    }

    /**
     * The panel is hidden and animated back into the icon card before anything is removed. A label
     * equal to opts[0] calls removeAllTask(false), and a label equal to opts[1] calls
     * removeAllTask(true). Either match empties mData and refreshes the list. An item matching
     * neither label only closes the panel.
     */
    private void handleSwitchSelection(String[] opts, View v, HashMap<String, Object> item, int position) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        CommonUtils.animateContainerTransform(binding.getRoot(), binding.switchCard, binding.iconCard);
        if (opts[0].equals(item.get(stringDecrypt("", 64)))) {
            Aria.download(this).removeAllTask(false);
            mData.clear();
            // getAdapter() returns the mAdapter set in initData, so this redraws the now-empty
            // list.
            binding.rv.getAdapter().notifyDataSetChanged();
        }
        if (opts[1].equals(item.get(stringDecrypt("", 64)))) {
            Aria.download(this).removeAllTask(true);
            mData.clear();
            binding.rv.getAdapter().notifyDataSetChanged();
        }
    }

    private void closePanel(View v) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        CommonUtils.animateContainerTransform(binding.getRoot(), binding.switchCard, binding.iconCard);
    }

    /**
     * Unlike the panel path, this always calls removeAllTask(true) and then shows a short toast.
     */
    private void removeAllTasks(View v) {
        Aria.download(this).removeAllTask(true);
        mData.clear();
        binding.rv.getAdapter().notifyDataSetChanged();
        Toast.makeText(context, stringDecrypt("", 64), Toast.LENGTH_SHORT).show();
    }

    // Decodes a hex string whose bytes are XOR-chained with a key derived from the second argument
    public static String stringDecrypt(String result5, int password) {
        try {
            int lenght = result5.length() / 2;
            char[] result6 = result5.toCharArray();
            byte[] result4 = new byte[lenght];
            for (int i = 0; i < lenght; i++) {
                result4[i]=(byte)("".indexOf(result6[i*2])<<4 | "".indexOf(result6[i*2+1]));
            }
            byte code = (byte)((int)password ^ 0x45);
            result4[0]=(byte)(result4[0] ^ 0x0D);
            // Each byte is XORed with code and with the previous byte, which is already decoded.
            // The loop must therefore run in order from index 1 upward.
            for (int i=1;i<lenght;i++){
                result4[i]=(byte)(result4[i] ^ code ^ result4[i-1]);
            }
            return new String(result4, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure while decoding is printed and returns an empty string instead of throwing.
        return "";
    }

    /**
     * These static entry points take the activity as their first argument and pass the call on to
     * its private handlers.
     */
    public static void clearAllDownloads(DownActivity activity, View v) {
        activity.removeAllTasks(v);
    }

    public static void hideSwitchPanel(DownActivity activity, View v) {
        activity.closePanel(v);
    }

    public static void onSwitchItemSelected(DownActivity activity, String[] opts, View v, HashMap item, int position) {
        activity.handleSwitchSelection(opts, v, item, position);
    }

    public static void onBackClicked(DownActivity activity, View v) {
        activity.handleBack(v);
    }

    @Override
    public String getPageName() {
        return stringDecrypt("", 64);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .titleBarMarginTop(binding.appBarLayout)
                .transparentBar()
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();
        binding.activityMain.setBackground(ThemeHelper.createGradientBackground(context));

        binding.back.setOnClickListener(new ActivityClickRouter(this, 3));

        CommonUtils.setCardCorners(context, binding.cardTwo, 24, 24, 24, 24);
        initData();
    }

    /**
     * Each lifecycle callback below reaches this class through DownActivity$$DownloadListenerProxy
     * and passes the task's entity to the adapter so that row can redraw.
     */
    @Download.onPre
    public void onPre(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    @Download.onWait
    public void onWait(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    @Download.onTaskCancel
    public void taskCancel(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
        Aria.download(this).getAllNotCompleteTask();
    }

    @Download.onTaskComplete
    public void taskComplete(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }


    @Download.onTaskFail
    public void taskFail(DownloadTask task) {
        // Only the failure callback checks for a null task or entity before updating the row.
        if (task != null && task.getEntity() != null)
            mAdapter.updateState(task.getEntity());
    }

    @Download.onTaskResume
    public void taskResume(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    @Download.onTaskRunning
    public void taskRunning(DownloadTask task) {
        // Running ticks go to setProgress rather than updateState, so progress changes are handled
        // apart from state changes.
        mAdapter.setProgress(task.getEntity());
    }

    @Download.onTaskStart
    public void taskStart(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    @Download.onTaskStop
    public void taskStop(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

}
