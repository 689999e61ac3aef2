/*
 * Dagger factory for WorkspaceLayoutsManager: get() resolves five dependencies from their
 * providers and passes them to newInstance, which calls the constructor with them in the same
 * order.
 */
package com.solvolio.workspace.savedlayouts.store;

import com.solvolio.digitallibrary.IPreferencesManager;
import com.solvolio.utility.android.display.Display;
import com.solvolio.workspace.IWorkspaceManager;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings("unchecked")
public final class WorkspaceLayoutsManager_Factory implements Factory<WorkspaceLayoutsManager> {
  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<IPreferencesManager> preferencesManagerProvider;

  private Provider<Display> displayProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  @Override
  public WorkspaceLayoutsManager get() {
    // Each call asks every provider again and builds a new manager, so any sharing of instances
    // depends on how the providers are bound.
    return newInstance(workspaceManagerProvider.get(), preferencesManagerProvider.get(), displayProvider.get(), moshiProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Static, so a manager can be built without providers, as long as the arguments follow the
   * constructor's parameter order.
   */
  public static WorkspaceLayoutsManager newInstance(IWorkspaceManager workspaceManager,
      IPreferencesManager preferencesManager, Display display, Moshi moshi,
      CoroutineDispatcher ioDispatcher) {
    return new WorkspaceLayoutsManager(workspaceManager, preferencesManager, display, moshi, ioDispatcher);
  }
}
