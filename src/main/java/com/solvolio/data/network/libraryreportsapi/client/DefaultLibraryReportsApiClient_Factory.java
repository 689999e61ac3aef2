/*
 * Creates a DefaultLibraryReportsApiClient: get() asks its provider for a LibraryReportsApi on
 * every call and passes it to newInstance, which runs the constructor, so each get() returns a new
 * client.
 */
package com.solvolio.data.network.libraryreportsapi.client;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultLibraryReportsApiClient_Factory implements Factory<DefaultLibraryReportsApiClient> {
  private Provider<LibraryReportsApi> libraryReportsApiProvider;

  public DefaultLibraryReportsApiClient_Factory(
      Provider<LibraryReportsApi> libraryReportsApiProvider) {
    this.libraryReportsApiProvider = libraryReportsApiProvider;
  }

  @Override
  public DefaultLibraryReportsApiClient get() {
    return newInstance(libraryReportsApiProvider.get());
  }

  /**
   * This needs only the API instance, so a caller that already has one can build a client without
   * going through a provider.
   */
  public static DefaultLibraryReportsApiClient newInstance(LibraryReportsApi api) {
    return new DefaultLibraryReportsApiClient(api);
  }
}
