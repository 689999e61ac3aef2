/*
 * Exposes a WorkspaceManager as an IWorkspaceManager. get() reads the concrete manager from its
 * provider and passes it to the module's provideWorkspaceManager.
 */
package com.solvolio.utility.injection;

import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.model.WorkspaceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommonLogosServiceModule_ProvideWorkspaceManagerFactory implements Factory<IWorkspaceManager> {
  /**
   * This provider is read on every get(), so each request follows that provider's own scoping.
   */
  private Provider<WorkspaceManager> workspaceManagerProvider;

  @Override
  public IWorkspaceManager get() {
    return provideWorkspaceManager(workspaceManagerProvider.get());
  }

  public static IWorkspaceManager provideWorkspaceManager(WorkspaceManager workspaceManager) {
    return Preconditions.checkNotNullFromProvides(CommonLogosServiceModule.INSTANCE.provideWorkspaceManager(workspaceManager));
  }
}
