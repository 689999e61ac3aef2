/*
 * Builds a LibraryRepo for dependency injection from a LibraryResourcesApi and a MobileApiClient:
 * get reads both providers on each call and passes the results to newInstance, which calls the
 * constructor.
 */
package com.solvolio.data.library;

import com.solvolio.data.network.libraryresourcesapi.client.LibraryResourcesApi;
import com.solvolio.data.network.mobileapi.client.MobileApiClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LibraryRepo_Factory implements Factory<LibraryRepo> {
  private Provider<LibraryResourcesApi> libraryResourcesApiProvider;

  private Provider<MobileApiClient> mobileApiClientProvider;

  @Override
  public LibraryRepo get() {
    return newInstance(libraryResourcesApiProvider.get(), mobileApiClientProvider.get());
  }

  /**
   * Static, so code that already holds both clients can build a repo without going through the
   * provider fields.
   */
  public static LibraryRepo newInstance(LibraryResourcesApi libraryResourcesApi,
      MobileApiClient mobileApiClient) {
    return new LibraryRepo(libraryResourcesApi, mobileApiClient);
  }
}
