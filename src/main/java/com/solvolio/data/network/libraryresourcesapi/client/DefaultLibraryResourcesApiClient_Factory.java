/*
 * Creates a DefaultLibraryResourcesApiClient: get() pulls a LibraryResourcesApi from its provider
 * and passes it to newInstance, which calls the constructor. Each call therefore builds a new
 * client around the API the provider returns.
 */
package com.solvolio.data.network.libraryresourcesapi.client;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultLibraryResourcesApiClient_Factory implements Factory<DefaultLibraryResourcesApiClient> {
  private Provider<LibraryResourcesApi> libraryResourcesApiProvider;

  public DefaultLibraryResourcesApiClient_Factory(
      Provider<LibraryResourcesApi> libraryResourcesApiProvider) {
    this.libraryResourcesApiProvider = libraryResourcesApiProvider;
  }

  @Override
  public DefaultLibraryResourcesApiClient get() {
    return newInstance(libraryResourcesApiProvider.get());
  }

  /**
   * Static and free of provider state, so it can wrap an API instance directly.
   */
  public static DefaultLibraryResourcesApiClient newInstance(
      LibraryResourcesApi api) {
    return new DefaultLibraryResourcesApiClient(api);
  }
}
