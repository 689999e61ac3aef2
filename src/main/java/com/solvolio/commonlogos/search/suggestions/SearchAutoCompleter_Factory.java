/*
 * Supplies SearchAutoCompleter objects wired to an autocomplete API client and a library search
 * API client. get() takes one value from each provider, autocomplete client first, and forwards
 * them to newInstance, which calls the constructor with the same argument order. A new object is
 * constructed on every get(), so this class on its own never reuses an autocompleter.
 */
package com.solvolio.commonlogos.search.suggestions;

import com.solvolio.data.network.libraryautocompleteapi.client.LibraryAutoCompleteApiClient;
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SearchAutoCompleter_Factory implements Factory<SearchAutoCompleter> {
  private final Provider<LibraryAutoCompleteApiClient> autoCompleteClientProvider;

  private final Provider<LibrarySearchApiClient> librarySearchApiClientProvider;

  public SearchAutoCompleter_Factory(
      Provider<LibraryAutoCompleteApiClient> autoCompleteClientProvider,
      Provider<LibrarySearchApiClient> librarySearchApiClientProvider) {
    this.autoCompleteClientProvider = autoCompleteClientProvider;
    this.librarySearchApiClientProvider = librarySearchApiClientProvider;
  }

  @Override
  public SearchAutoCompleter get() {
    return newInstance(autoCompleteClientProvider.get(), librarySearchApiClientProvider.get());
  }

  public static SearchAutoCompleter newInstance(
      LibraryAutoCompleteApiClient autoCompleteClient,
      LibrarySearchApiClient librarySearchApiClient) {
    return new SearchAutoCompleter(autoCompleteClient, librarySearchApiClient);
  }
}
