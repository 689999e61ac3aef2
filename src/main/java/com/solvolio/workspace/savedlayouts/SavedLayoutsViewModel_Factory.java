/*
 * Builds a SavedLayoutsViewModel from the workspace manager, the saved layout store, the worksheet
 * section manager and a CoroutineDispatcher. get() reads the four providers in the constructor's
 * parameter order and passes the values to newInstance, which calls the constructor.
 */
package com.solvolio.workspace.savedlayouts;

import com.solvolio.workspace.IWorksheetSectionManager;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.savedlayouts.store.SavedLayoutStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SavedLayoutsViewModel_Factory implements Factory<SavedLayoutsViewModel> {
  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<SavedLayoutStore> savedLayoutStoreProvider;

  private Provider<IWorksheetSectionManager> worksheetSectionManagerProvider;

  // Supplies the CoroutineDispatcher passed as the ioDispatcher constructor argument. Which
  // dispatcher arrives is set wherever this provider is bound.
  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  @Override
  public SavedLayoutsViewModel get() {
    // Every call yields a new view model.
    return newInstance(workspaceManagerProvider.get(), savedLayoutStoreProvider.get(), worksheetSectionManagerProvider.get(), ioDispatcherProvider.get());
  }

  public static SavedLayoutsViewModel newInstance(IWorkspaceManager workspaceManager,
      SavedLayoutStore savedLayoutStore, IWorksheetSectionManager worksheetSectionManager,
      CoroutineDispatcher ioDispatcher) {
    return new SavedLayoutsViewModel(workspaceManager, savedLayoutStore, worksheetSectionManager, ioDispatcher);
  }
}
