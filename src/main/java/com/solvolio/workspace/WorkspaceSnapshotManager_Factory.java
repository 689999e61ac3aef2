/*
 * Creates a WorkspaceSnapshotManager from an Android Context and the workspace manager. get()
 * reads both providers and passes them to newInstance, which constructs a fresh manager on each
 * call.
 */
package com.solvolio.workspace;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WorkspaceSnapshotManager_Factory implements Factory<WorkspaceSnapshotManager> {
  private Provider<Context> contextProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  @Override
  public WorkspaceSnapshotManager get() {
    return newInstance(contextProvider.get(), workspaceManagerProvider.get());
  }

  public static WorkspaceSnapshotManager newInstance(Context context,
      IWorkspaceManager workspaceManager) {
    return new WorkspaceSnapshotManager(context, workspaceManager);
  }
}
