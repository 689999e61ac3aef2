/*
 * Exposes the concrete DefaultLibraryAutoCompleteApiClient as the LibraryAutoCompleteApiClient
 * binding. The get method takes the client from its provider and passes it through the module's
 * bindClient, whose result must not be null.
 */
package com.solvolio.data.network.libraryautocompleteapi.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LibraryAutoCompleteModule_BindClientFactory implements Factory<LibraryAutoCompleteApiClient> {
  private Provider<DefaultLibraryAutoCompleteApiClient> clientProvider;

  private LibraryAutoCompleteModule module;

  @Override
  public LibraryAutoCompleteApiClient get() {
    return bindClient(module, clientProvider.get());
  }

  public static LibraryAutoCompleteApiClient bindClient(LibraryAutoCompleteModule instance,
      DefaultLibraryAutoCompleteApiClient client) {
    // A null return from bindClient raises a NullPointerException here instead of handing
    // consumers a missing client.
    return Preconditions.checkNotNullFromProvides(instance.bindClient(client));
  }
}
