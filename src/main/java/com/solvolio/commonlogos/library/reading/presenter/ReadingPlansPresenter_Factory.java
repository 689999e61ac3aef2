/*
 * Assembles ReadingPlansPresenter objects by assisted injection. The caller passes the view, while
 * the reading plans repository, library catalog, document manager and settings model come from
 * stored providers. ReadingPlansPresenter_Factory_Impl forwards its create call to get, which
 * resolves the four providers in turn and hands the results to newInstance.
 */
package com.solvolio.commonlogos.library.reading.presenter;

import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.commonlogos.documents.DocumentManagerBase;
import com.solvolio.commonlogos.library.reading.viewinterface.IReadingPlansView;
import com.solvolio.data.readingplans.ReadingPlansRepository;
import com.solvolio.digitallibrary.ILibraryCatalog;

import dagger.internal.Provider;

public final class ReadingPlansPresenter_Factory {
  private Provider<ReadingPlansRepository> readingPlansRepositoryProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<DocumentManagerBase> documentManagerProvider;

  private Provider<SettingsModel> settingsModelProvider;

  public ReadingPlansPresenter_Factory(Provider<ReadingPlansRepository> readingPlansRepositoryProvider,
      Provider<ILibraryCatalog> libraryCatalogProvider,
      Provider<DocumentManagerBase> documentManagerProvider,
      Provider<SettingsModel> settingsModelProvider) {
    this.readingPlansRepositoryProvider = readingPlansRepositoryProvider;
    this.libraryCatalogProvider = libraryCatalogProvider;
    this.documentManagerProvider = documentManagerProvider;
    this.settingsModelProvider = settingsModelProvider;
  }

  /**
   * Providers are asked anew on each call, so whether two presenters share a dependency depends on
   * how that dependency is scoped.
   */
  public ReadingPlansPresenter get(IReadingPlansView view) {
    return newInstance(view, readingPlansRepositoryProvider.get(), libraryCatalogProvider.get(), documentManagerProvider.get(), settingsModelProvider.get());
  }

  /**
   * Keeps the constructor's parameter order in one place, with the view passed first.
   */
  public static ReadingPlansPresenter newInstance(IReadingPlansView readingPlansView,
      ReadingPlansRepository readingPlansRepository, ILibraryCatalog libraryCatalog,
      DocumentManagerBase documentManager, SettingsModel settingsModel) {
    return new ReadingPlansPresenter(readingPlansView, readingPlansRepository, libraryCatalog, documentManager, settingsModel);
  }
}
