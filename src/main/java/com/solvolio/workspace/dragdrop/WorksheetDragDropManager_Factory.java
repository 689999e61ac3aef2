/*
 * Constructs a WorksheetDragDropManager around the workspace manager. get() fetches the manager
 * from its provider, and newInstance passes it to the constructor, giving a new drag-drop manager
 * per call.
 */
package com.solvolio.workspace.dragdrop;

import com.solvolio.workspace.IWorkspaceManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WorksheetDragDropManager_Factory implements Factory<WorksheetDragDropManager> {
  private Provider<IWorkspaceManager> workspaceManagerProvider;

  @Override
  public WorksheetDragDropManager get() {
    return newInstance(workspaceManagerProvider.get());
  }

  public static WorksheetDragDropManager newInstance(IWorkspaceManager workspaceManager) {
    return new WorksheetDragDropManager(workspaceManager);
  }
}
