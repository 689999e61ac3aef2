/*
 * Creates HelpCenterAppCommand objects. get() takes the caller's panel arguments and resolves the
 * workspace manager from its provider on every call. It then passes both through static
 * newInstance to the constructor.
 */
package com.solvolio.utility.navigation;

import com.solvolio.helpcenter.HelpCenterPanelArguments;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.internal.Provider;

public final class HelpCenterAppCommand_Factory {
  private Provider<IWorkspaceManager> workspaceManagerProvider;

  public HelpCenterAppCommand get(HelpCenterPanelArguments helpCenterPanelArguments) {
    return newInstance(workspaceManagerProvider.get(), helpCenterPanelArguments);
  }

  public static HelpCenterAppCommand newInstance(IWorkspaceManager workspaceManager,
      HelpCenterPanelArguments helpCenterPanelArguments) {
    return new HelpCenterAppCommand(workspaceManager, helpCenterPanelArguments);
  }
}
