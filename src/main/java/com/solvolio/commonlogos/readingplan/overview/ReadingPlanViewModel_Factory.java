/*
 * Builds ReadingPlanViewModel from six dependencies, among them a library catalog, a document
 * manager, a CoroutineDispatcher, a document sync change notifier and a workspace manager. get
 * reads every provider field and forwards the values to newInstance, which calls the view model
 * constructor with them.
 */
package com.solvolio.commonlogos.readingplan.overview;

import com.solvolio.commonlogos.documents.DocumentManagerBase;
import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier;
import com.solvolio.data.readingplans.ReadingPlansRepository;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ReadingPlanViewModel_Factory implements Factory<ReadingPlanViewModel> {
  private Provider<ReadingPlansRepository> readingPlansRepositoryProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<DocumentManagerBase> documentManagerProvider;

  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  private Provider<DocumentSyncChangeNotifier> documentSyncChangeNotifierProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  @Override
  public ReadingPlanViewModel get() {
    // The arguments are positional, so the provider values must follow the newInstance parameter
    // list; every call yields a new view model built from fresh provider values.
    return newInstance(readingPlansRepositoryProvider.get(), libraryCatalogProvider.get(), documentManagerProvider.get(), ioDispatcherProvider.get(), documentSyncChangeNotifierProvider.get(), workspaceManagerProvider.get());
  }

  /**
   * Static path for callers that already hold all six dependencies and want to bypass the
   * providers.
   */
  public static ReadingPlanViewModel newInstance(
      ReadingPlansRepository readingPlansRepository, ILibraryCatalog libraryCatalog,
      DocumentManagerBase documentManager, CoroutineDispatcher ioDispatcher,
      DocumentSyncChangeNotifier documentSyncChangeNotifier, IWorkspaceManager workspaceManager) {
    return new ReadingPlanViewModel(readingPlansRepository, libraryCatalog, documentManager, ioDispatcher, documentSyncChangeNotifier, workspaceManager);
  }
}
