/*
 * Assigns HistoryFragment's workspaceManager field directly, which requires that field to be
 * non-private.
 */
package com.solvolio.commonlogos;

import com.solvolio.workspace.IWorkspaceManager;

public final class HistoryFragment_MembersInjector {
  public static void injectWorkspaceManager(HistoryFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }
}
