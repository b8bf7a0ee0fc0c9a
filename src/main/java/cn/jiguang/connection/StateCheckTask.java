/*
 * Runs PushComponents.awaitFilesDir with Constants.appContext, so the polling wait happens on
 * whichever thread executes it.
 */
package cn.jiguang.connection;

import cn.jiguang.core.Constants;

/**
 * PushComponents 的 FilesDir 状态检查任务，由 PushComponents.scheduleStateCheck() 调度。
 */
final class StateCheckTask implements Runnable {

  public StateCheckTask() {}

  @Override
  public final void run() {
    PushComponents.awaitFilesDir(Constants.appContext);
  }
}
