/*
 * Supplies SavedSearches objects built from an Android Context, a library search API client and a
 * search app command factory. get() draws one value from each provider in constructor order and
 * hands them to newInstance, which only calls the constructor, so each get() yields a separate
 * SavedSearches. newInstance can also be used directly when the caller already holds the three
 * collaborators.
 */
package com.solvolio.commonlogos.search.suggestions;

import android.content.Context;

import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient;
import com.solvolio.utility.navigation.SearchAppCommandFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SavedSearches_Factory implements Factory<SavedSearches> {
  private final Provider<Context> contextProvider;

  private final Provider<LibrarySearchApiClient> librarySearchApiClientProvider;

  private final Provider<SearchAppCommandFactory> searchAppCommandFactoryProvider;

  public SavedSearches_Factory(Provider<Context> contextProvider,
      Provider<LibrarySearchApiClient> librarySearchApiClientProvider,
      Provider<SearchAppCommandFactory> searchAppCommandFactoryProvider) {
    this.contextProvider = contextProvider;
    this.librarySearchApiClientProvider = librarySearchApiClientProvider;
    this.searchAppCommandFactoryProvider = searchAppCommandFactoryProvider;
  }

  @Override
  public SavedSearches get() {
    // If any provider throws, no SavedSearches is built and the exception reaches the caller of
    // get().
    return newInstance(contextProvider.get(), librarySearchApiClientProvider.get(), searchAppCommandFactoryProvider.get());
  }

  public static SavedSearches newInstance(Context context,
      LibrarySearchApiClient librarySearchApiClient,
      SearchAppCommandFactory searchAppCommandFactory) {
    return new SavedSearches(context, librarySearchApiClient, searchAppCommandFactory);
  }
}
