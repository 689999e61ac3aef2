/*
 * Creates CatalogViewModel instances as a Dagger Factory. get() pulls a catalog API client and a
 * library catalog from their providers and hands both to newInstance, which only calls the
 * constructor.
 */
package com.solvolio.printlibrary.catalog.viewmodel;

import com.solvolio.data.network.librarycatalogapi.client.LibraryCatalogApiClient;
import com.solvolio.digitallibrary.ILibraryCatalog;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CatalogViewModel_Factory implements Factory<CatalogViewModel> {
  private Provider<LibraryCatalogApiClient> libraryCatalogApiClientProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  @Override
  public CatalogViewModel get() {
    return newInstance(libraryCatalogApiClientProvider.get(), libraryCatalogProvider.get());
  }

  public static CatalogViewModel newInstance(LibraryCatalogApiClient libraryCatalogApiClient,
      ILibraryCatalog libraryCatalog) {
    return new CatalogViewModel(libraryCatalogApiClient, libraryCatalog);
  }
}
