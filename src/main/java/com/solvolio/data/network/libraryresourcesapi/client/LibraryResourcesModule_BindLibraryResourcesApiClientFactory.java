/*
 * Maps LibraryResourcesApiClient to a concrete client: get() fetches a
 * DefaultLibraryResourcesApiClient from its provider and passes it to the module's
 * bindLibraryResourcesApiClient. The result of that method is what satisfies requests for the
 * interface.
 */
package com.solvolio.data.network.libraryresourcesapi.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LibraryResourcesModule_BindLibraryResourcesApiClientFactory implements Factory<LibraryResourcesApiClient> {
  private LibraryResourcesModule module;

  private Provider<DefaultLibraryResourcesApiClient> clientProvider;

  public LibraryResourcesModule_BindLibraryResourcesApiClientFactory(LibraryResourcesModule module,
      Provider<DefaultLibraryResourcesApiClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public LibraryResourcesApiClient get() {
    return bindLibraryResourcesApiClient(module, clientProvider.get());
  }

  public static LibraryResourcesApiClient bindLibraryResourcesApiClient(
      LibraryResourcesModule module, DefaultLibraryResourcesApiClient client) {
    // checkNotNullFromProvides returns the module's result unchanged when it is non-null. It
    // throws a NullPointerException when the module returns null, so a null client is never
    // injected.
    return Preconditions.checkNotNullFromProvides(module.bindLibraryResourcesApiClient(client));
  }
}
