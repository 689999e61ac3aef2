/*
 * Builds a SermonManagerAppCommand from a workspace manager and a license manager. get() resolves
 * both providers, workspace manager first, and passes them to static newInstance, whose parameter
 * order matches the constructor's. Each call yields a new command.
 */
package com.solvolio.utility.navigation;

import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SermonManagerAppCommand_Factory implements Factory<SermonManagerAppCommand> {
  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<ILicenseManager> licenseManagerProvider;

  @Override
  public SermonManagerAppCommand get() {
    return newInstance(workspaceManagerProvider.get(), licenseManagerProvider.get());
  }

  public static SermonManagerAppCommand newInstance(IWorkspaceManager workspaceManager,
      ILicenseManager licenseManager) {
    return new SermonManagerAppCommand(workspaceManager, licenseManager);
  }
}
