/*
 * Dagger factory for CitationRepo: get() takes a LibraryResourcesApi from the held provider on
 * every call and passes it to newInstance, which constructs the repository directly.
 */
package com.solvolio.data.library.citation;

import com.solvolio.data.network.libraryresourcesapi.client.LibraryResourcesApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CitationRepo_Factory implements Factory<CitationRepo> {
  private Provider<LibraryResourcesApi> libraryResourcesApiProvider;

  @Override
  public CitationRepo get() {
    return newInstance(libraryResourcesApiProvider.get());
  }

  public static CitationRepo newInstance(LibraryResourcesApi libraryResourcesApi) {
    return new CitationRepo(libraryResourcesApi);
  }
}
