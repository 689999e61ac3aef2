/*
 * Builds a ReadingPlanManagerAppCommand from the workspace manager alone. get() resolves
 * workspaceManagerProvider and passes the result through static newInstance, so each call
 * constructs a new command.
 */
package com.solvolio.utility.navigation;

import com.solvolio.workspace.IWorkspaceManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReadingPlanManagerAppCommand_Factory implements Factory<ReadingPlanManagerAppCommand> {
  private Provider<IWorkspaceManager> workspaceManagerProvider;

  @Override
  public ReadingPlanManagerAppCommand get() {
    return newInstance(workspaceManagerProvider.get());
  }

  public static ReadingPlanManagerAppCommand newInstance(IWorkspaceManager workspaceManager) {
    return new ReadingPlanManagerAppCommand(workspaceManager);
  }
}
