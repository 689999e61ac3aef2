/*
 * Assembles GroupReadingsPresenter objects by assisted injection. The caller supplies the view,
 * and the DAO, reading plans repository, sync manager and library catalog come from stored
 * providers. GroupReadingsPresenter_Factory_Impl forwards its create call to get, which resolves
 * each provider and passes the results to the static newInstance.
 */
package com.solvolio.commonlogos.library.groupreadings.presenter;

import com.solvolio.commonlogos.library.groupreadings.model.DocumentSharingDao;
import com.solvolio.commonlogos.library.groupreadings.viewinterface.IGroupReadingsView;
import com.solvolio.data.readingplans.ReadingPlansRepository;
import com.solvolio.data.sync.client.SyncManagerBase;
import com.solvolio.digitallibrary.ILibraryCatalog;

import dagger.internal.Provider;

public final class GroupReadingsPresenter_Factory {
  private Provider<DocumentSharingDao> documentSharingDaoProvider;

  private Provider<ReadingPlansRepository> readingPlansRepositoryProvider;

  private Provider<SyncManagerBase> syncManagerProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  public GroupReadingsPresenter_Factory(Provider<DocumentSharingDao> documentSharingDaoProvider,
      Provider<ReadingPlansRepository> readingPlansRepositoryProvider,
      Provider<SyncManagerBase> syncManagerProvider,
      Provider<ILibraryCatalog> libraryCatalogProvider) {
    this.documentSharingDaoProvider = documentSharingDaoProvider;
    this.readingPlansRepositoryProvider = readingPlansRepositoryProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.libraryCatalogProvider = libraryCatalogProvider;
  }

  /**
   * Every provider is asked again on each call. Whether presenters share a DAO, repository, sync
   * manager or catalog therefore depends on how each provider is scoped, not on this class.
   */
  public GroupReadingsPresenter get(IGroupReadingsView view) {
    return newInstance(view, documentSharingDaoProvider.get(), readingPlansRepositoryProvider.get(), syncManagerProvider.get(), libraryCatalogProvider.get());
  }

  /**
   * Keeps the constructor's parameter order in one place, with the view as the first argument.
   */
  public static GroupReadingsPresenter newInstance(IGroupReadingsView groupReadingsView,
      DocumentSharingDao documentSharingDao, ReadingPlansRepository readingPlansRepository,
      SyncManagerBase syncManager, ILibraryCatalog libraryCatalog) {
    return new GroupReadingsPresenter(groupReadingsView, documentSharingDao, readingPlansRepository, syncManager, libraryCatalog);
  }
}
