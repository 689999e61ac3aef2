/*
 * Builds CompletedSessionsViewModel from a reading plans repository and a library catalog. get
 * reads each provider field once per call and passes the values to newInstance, whose argument
 * order matches the view model constructor, so each call returns a new view model.
 */
package com.solvolio.commonlogos.readingplan.completedsessions;

import com.solvolio.data.readingplans.ReadingPlansRepository;
import com.solvolio.digitallibrary.ILibraryCatalog;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CompletedSessionsViewModel_Factory implements Factory<CompletedSessionsViewModel> {
  private Provider<ReadingPlansRepository> readingPlansRepositoryProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  @Override
  public CompletedSessionsViewModel get() {
    return newInstance(readingPlansRepositoryProvider.get(), libraryCatalogProvider.get());
  }

  public static CompletedSessionsViewModel newInstance(
      ReadingPlansRepository readingPlansRepository, ILibraryCatalog libraryCatalog) {
    return new CompletedSessionsViewModel(readingPlansRepository, libraryCatalog);
  }
}
