/*
 * Builds LibraryCatalogDatabaseHelper instances for Dagger, taking a coroutine dispatcher and the
 * nested open helper from their providers on each get call.
 */
package com.solvolio.digitallibrary;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LibraryCatalogDatabaseHelper_Factory implements Factory<LibraryCatalogDatabaseHelper> {
  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  private Provider<LibraryCatalogDatabaseHelper.LibraryCatalogOpenHelper> openHelperProvider;

  @Override
  public LibraryCatalogDatabaseHelper get() {
    // Arguments follow constructor order: dispatcher first, then open helper.
    return newInstance(ioDispatcherProvider.get(), openHelperProvider.get());
  }

  public static LibraryCatalogDatabaseHelper newInstance(CoroutineDispatcher ioDispatcher,
      LibraryCatalogDatabaseHelper.LibraryCatalogOpenHelper openHelper) {
    return new LibraryCatalogDatabaseHelper(ioDispatcher, openHelper);
  }
}
