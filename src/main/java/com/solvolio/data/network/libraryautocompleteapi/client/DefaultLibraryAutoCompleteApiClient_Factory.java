/*
 * Produces DefaultLibraryAutoCompleteApiClient for Dagger by fetching a LibraryAutoCompleteApi
 * from its provider and passing it to the constructor. LibraryAutoCompleteModule_BindClientFactory
 * consumes this concrete type.
 */
package com.solvolio.data.network.libraryautocompleteapi.client;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultLibraryAutoCompleteApiClient_Factory implements Factory<DefaultLibraryAutoCompleteApiClient> {
  private Provider<LibraryAutoCompleteApi> libraryAutoCompleteApiProvider;

  @Override
  public DefaultLibraryAutoCompleteApiClient get() {
    return newInstance(libraryAutoCompleteApiProvider.get());
  }

  public static DefaultLibraryAutoCompleteApiClient newInstance(
      LibraryAutoCompleteApi libraryAutoCompleteApi) {
    return new DefaultLibraryAutoCompleteApiClient(libraryAutoCompleteApi);
  }
}
