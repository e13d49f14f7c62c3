/*
 * Forwards Aria download scheduler callbacks for a DownloadTask to the matching public methods of
 * a DownActivity. setListener must be given that activity before any callback arrives, because
 * every forwarding method calls through the stored reference.
 */
package com.dallevex.vip.activity;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class DownActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {

  private DownActivity obj;

  public void setListener(Object obj) {
    this.obj = (DownActivity) obj;
  }

  public void onPre(DownloadTask task) {
    obj.onPre(task);
  }

  public void onTaskCancel(DownloadTask task) {
    obj.taskCancel(task);
  }

  public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  public void onTaskFail(DownloadTask task, Exception e) {
    // The exception is dropped here; DownActivity.taskFail only receives the task.
    obj.taskFail(task);
  }

  public void onTaskResume(DownloadTask task) {
    obj.taskResume(task);
  }

  public void onTaskRunning(DownloadTask task) {
    obj.taskRunning(task);
  }

  public void onTaskStart(DownloadTask task) {
    obj.taskStart(task);
  }

  public void onTaskStop(DownloadTask task) {
    obj.taskStop(task);
  }

  public void onWait(DownloadTask task) {
    obj.onWait(task);
  }
}
