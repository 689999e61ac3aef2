/*
 * Builds DefaultLibraryCatalogApiClient for Dagger by taking a LibraryCatalogApi from its provider
 * and passing it to the constructor. LibraryCatalogApiModule_BindClientFactory consumes this
 * concrete type.
 */
package com.solvolio.data.network.librarycatalogapi.client;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultLibraryCatalogApiClient_Factory implements Factory<DefaultLibraryCatalogApiClient> {
  private Provider<LibraryCatalogApi> libraryCatalogApiProvider;

  @Override
  public DefaultLibraryCatalogApiClient get() {
    return newInstance(libraryCatalogApiProvider.get());
  }

  public static DefaultLibraryCatalogApiClient newInstance(
      LibraryCatalogApi libraryCatalogApi) {
    return new DefaultLibraryCatalogApiClient(libraryCatalogApi);
  }
}
