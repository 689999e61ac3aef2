/*
 * Binds the concrete DefaultLibraryCatalogApiClient as LibraryCatalogApiClient. The get method
 * fetches the client from its provider and routes it through the module's bindClient, which must
 * return a non-null value.
 */
package com.solvolio.data.network.librarycatalogapi.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LibraryCatalogApiModule_BindClientFactory implements Factory<LibraryCatalogApiClient> {
  private Provider<DefaultLibraryCatalogApiClient> clientProvider;

  private LibraryCatalogApiModule module;

  @Override
  public LibraryCatalogApiClient get() {
    return bindClient(module, clientProvider.get());
  }

  public static LibraryCatalogApiClient bindClient(LibraryCatalogApiModule instance,
      DefaultLibraryCatalogApiClient client) {
    // checkNotNullFromProvides throws a NullPointerException if bindClient returns null.
    return Preconditions.checkNotNullFromProvides(instance.bindClient(client));
  }
}
