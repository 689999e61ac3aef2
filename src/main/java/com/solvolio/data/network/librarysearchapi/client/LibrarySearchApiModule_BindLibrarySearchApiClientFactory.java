/*
 * Exposes DefaultLibrarySearchApiClient under the LibrarySearchApiClient interface. get pulls a
 * concrete client from clientProvider, passes it to the module's bind method and null-checks the
 * result.
 */
package com.solvolio.data.network.librarysearchapi.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LibrarySearchApiModule_BindLibrarySearchApiClientFactory implements Factory<LibrarySearchApiClient> {
  /**
   * Its get runs once for each get of this factory, so the provider's scope decides whether
   * clients are shared.
   */
  private Provider<DefaultLibrarySearchApiClient> clientProvider;

  private LibrarySearchApiModule module;

  public LibrarySearchApiClient get() {
    return bindLibrarySearchApiClient(module, clientProvider.get());
  }

  public static LibrarySearchApiClient bindLibrarySearchApiClient(LibrarySearchApiModule module,
      DefaultLibrarySearchApiClient client) {
    return Preconditions.checkNotNullFromProvides(module.bindLibrarySearchApiClient(client));
  }
}
