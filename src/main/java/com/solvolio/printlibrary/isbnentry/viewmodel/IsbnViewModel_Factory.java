/*
 * Builds IsbnViewModel instances from a mobile services client, a library catalog API client and a
 * library catalog. get() reads each of these from its provider and passes them to newInstance,
 * which only calls the constructor. IsbnViewModel_Factory_Impl reaches this class through get().
 */
package com.solvolio.printlibrary.isbnentry.viewmodel;

import com.solvolio.data.network.librarycatalogapi.client.LibraryCatalogApiClient;
import com.solvolio.data.network.mobileservicesapi.client.MobileServicesClient;
import com.solvolio.digitallibrary.ILibraryCatalog;

import dagger.internal.Provider;

public final class IsbnViewModel_Factory {
  private Provider<MobileServicesClient> mobileServicesClientProvider;

  private Provider<LibraryCatalogApiClient> libraryCatalogApiClientProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  /**
   * Reads the providers in the constructor's argument order: services client, then catalog API
   * client, then catalog.
   */
  public IsbnViewModel get() {
    return newInstance(mobileServicesClientProvider.get(), libraryCatalogApiClientProvider.get(), libraryCatalogProvider.get());
  }

  public static IsbnViewModel newInstance(MobileServicesClient mobileServicesClient,
      LibraryCatalogApiClient libraryCatalogApiClient, ILibraryCatalog libraryCatalog) {
    return new IsbnViewModel(mobileServicesClient, libraryCatalogApiClient, libraryCatalog);
  }
}
