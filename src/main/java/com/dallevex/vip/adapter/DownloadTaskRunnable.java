/*
 * Holds everything one download row needs so the work can run later. When it runs, it cancels a
 * toast, resumes the task through DownAdapter and reloads the entity from Aria using the loader
 * that matches its task type. If the reloaded entity reports state 0, it writes the parameters
 * onto the entity as JSON and starts the row's executor task.
 */
package com.dallevex.vip.adapter;

import android.widget.Toast;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.google.gson.Gson;
import com.dallevex.vip.base.BaseAdapter;

import java.util.Map;

public final class DownloadTaskRunnable implements Runnable
{
    public final DownAdapter$1$1 owner;
    public final Toast toast;
    public final AbsEntity entity;
    public final Map params;
    public final BaseAdapter.ViewHolder holder;
    public final int position;
    public DownloadTaskRunnable(DownAdapter$1$1 o, Toast t, AbsEntity e, Map p, BaseAdapter.ViewHolder vh, int pos)
    {
        owner = o;
        toast = t;
        entity = e;
        params = p;
        holder = vh;
        position = pos;
    }
    @Override
    public final void run()
    {
        AbsEntity current;
        DownAdapter$1$1 thisAdapter = owner;
        // The toast is cancelled before any task work, so it is gone whatever the reload finds.
        toast.cancel();
        DownAdapter da = thisAdapter.outer.outer;
        DownAdapter.resumeTask(da, entity);
        int taskType = entity.getTaskType();
        // reload the entity through the loader matching its task type
        if (taskType == 3) {
            current = Aria.download(da.context).loadFtp(entity.getId()).ignoreCheckPermissions().getEntity();
        } else if (taskType == 4) {
            current = Aria.download(da.context).loadFtpDir(entity.getId()).ignoreCheckPermissions().getEntity();
        } else if (taskType == 1 || taskType == 7) {
            current = Aria.download(da.context).load(entity.getId()).ignoreCheckPermissions().getEntity();
        } else {
            // Task types other than 1, 2, 3, 4 and 7 leave current null, and the state check below
            // then skips them.
            current = null;
            if (taskType == 2) {
                current = Aria.download(da.context).loadGroup(entity.getId()).ignoreCheckPermissions().getEntity();
            }
        }
        // Only a reloaded entity in state 0 goes on. The parameters are serialized with Gson onto
        // it before startExecutorTask is called for the same holder and position.
        if (current != null && current.getState() == 0) {
            current.setStr(new Gson().toJson(params));
            DownAdapter.startExecutorTask(da, holder, position);
        }
    }
}
