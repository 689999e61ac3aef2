/*
 * Listens for "Reauthenticate" broadcasts and runs at most one ReauthenticationTask at a time for
 * the given activity. The task field is guarded by the receiver's own monitor: onReceive starts a
 * task only when the field is null, and the task's onPostExecute clears it. Broadcasts that arrive
 * while a task is running are dropped rather than queued.
 */
package com.solvolio.commonlogos;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.concurrent.Callable;

/**
 * Broadcast receiver for reauthentication requests. Starts a single ReauthenticationTask for the
 * specified activity at a time.
 */
public class ActivityReauthenticationBroadcastReceiver extends BroadcastReceiver {
  private final Activity m_activity;
  private final Callable<Boolean> m_fnCanPrompt;
  /**
   * Non-null while a task is running. It is read and written only while holding the receiver's
   * lock.
   */
  private ReauthenticationTask m_reauthenticationTask;

  public ActivityReauthenticationBroadcastReceiver(Activity activity, Callable<Boolean> fnCanPrompt) {
    m_activity = activity;
    m_fnCanPrompt = fnCanPrompt;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Log.i("ActivityReauthenticationBroadcastReceiver", "Activity " + m_activity + " got broadcast intent " +
        intent.getAction());
    if ("Reauthenticate".equals(intent.getAction())) {
      synchronized (this) {
        if (m_reauthenticationTask == null) {
          Log.i("ActivityReauthenticationBroadcastReceiver", "Activity " + m_activity + " starting ReauthenticationTask");
          m_reauthenticationTask = new ReauthenticationTask(m_activity, m_fnCanPrompt) {
            @Override
            protected void onPostExecute(Void result) {
              // This locks the outer receiver rather than the task, so the clear uses the same
              // monitor as onReceive.
              synchronized (ActivityReauthenticationBroadcastReceiver.this) {
                m_reauthenticationTask = null;
              }
            }
          };
          m_reauthenticationTask.execute();
        }
      }
    }
  }
}
