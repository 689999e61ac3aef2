/*
 * Builds a DefaultLibrarySearchApiClient around the LibrarySearchApi taken from its provider.
 */
package com.solvolio.data.network.librarysearchapi.client;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultLibrarySearchApiClient_Factory implements Factory<DefaultLibrarySearchApiClient> {
  private Provider<LibrarySearchApi> librarySearchApiProvider;

  /**
   * A new client is constructed on every call, each wrapping whatever API the provider returns at
   * that moment.
   */
  public DefaultLibrarySearchApiClient get() {
    return newInstance(librarySearchApiProvider.get());
  }

  /**
   * Creates the client directly, with no null check on the argument.
   */
  public static DefaultLibrarySearchApiClient newInstance(LibrarySearchApi librarySearchApi) {
    return new DefaultLibrarySearchApiClient(librarySearchApi);
  }
}
