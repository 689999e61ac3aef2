/*
 * Injects into LogosMessageBar by writing its workspaceManager field directly, so that field must
 * be visible within this package.
 */
package com.solvolio.architecture.messagebar;

import com.solvolio.workspace.IWorkspaceManager;

public final class LogosMessageBar_MembersInjector {
  public static void injectWorkspaceManager(LogosMessageBar instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }
}
