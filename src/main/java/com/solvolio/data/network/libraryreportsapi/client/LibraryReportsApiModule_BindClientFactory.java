/*
 * Resolves the LibraryReportsApiClient interface: get() gets a DefaultLibraryReportsApiClient from
 * its provider and passes it to the module's bindClient. Whatever that method returns for the
 * concrete client is what gets injected wherever the interface is requested.
 */
package com.solvolio.data.network.libraryreportsapi.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LibraryReportsApiModule_BindClientFactory implements Factory<LibraryReportsApiClient> {
  private LibraryReportsApiModule module;

  private Provider<DefaultLibraryReportsApiClient> clientProvider;

  public LibraryReportsApiModule_BindClientFactory(LibraryReportsApiModule module,
      Provider<DefaultLibraryReportsApiClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public LibraryReportsApiClient get() {
    return bindClient(module, clientProvider.get());
  }

  public static LibraryReportsApiClient bindClient(LibraryReportsApiModule module,
      DefaultLibraryReportsApiClient client) {
    // A null result from bindClient fails here with a NullPointerException instead of reaching the
    // code that asked for a client.
    return Preconditions.checkNotNullFromProvides(module.bindClient(client));
  }
}
