/*
 * Builds the wizard view model from a library catalog and a coroutine dispatcher. get resolves
 * both providers on each call and newInstance calls the constructor, so every get returns a new
 * view model.
 */
package com.solvolio.commonlogos.readingplan.wizard;

import com.solvolio.digitallibrary.ILibraryCatalog;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ReadingPlanWizardViewModel_Factory implements Factory<ReadingPlanWizardViewModel> {
  private final Provider<ILibraryCatalog> libraryCatalogProvider;

  /**
   * Whichever dispatcher this provider returns is passed unchanged to the view model's
   * constructor.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public ReadingPlanWizardViewModel_Factory(Provider<ILibraryCatalog> libraryCatalogProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.libraryCatalogProvider = libraryCatalogProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ReadingPlanWizardViewModel get() {
    return newInstance(libraryCatalogProvider.get(), ioDispatcherProvider.get());
  }

  public static ReadingPlanWizardViewModel newInstance(ILibraryCatalog libraryCatalog,
      CoroutineDispatcher ioDispatcher) {
    return new ReadingPlanWizardViewModel(libraryCatalog, ioDispatcher);
  }
}
