/*
 * Fills a WordLookupMoreDialogFragment's libraryCatalog field from a Provider, calling the
 * provider once for each injectMembers call.
 */
package com.solvolio.insights.wordinfo;

import com.solvolio.digitallibrary.ILibraryCatalog;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WordLookupMoreDialogFragment_MembersInjector implements MembersInjector<WordLookupMoreDialogFragment> {
  private final Provider<ILibraryCatalog> libraryCatalogProvider;

  public WordLookupMoreDialogFragment_MembersInjector(
      Provider<ILibraryCatalog> libraryCatalogProvider) {
    this.libraryCatalogProvider = libraryCatalogProvider;
  }

  @Override
  public void injectMembers(WordLookupMoreDialogFragment instance) {
    injectLibraryCatalog(instance, libraryCatalogProvider.get());
  }

  // Static so that a caller already holding a catalog can assign it directly; the field is written
  // as given, with no null check.
  public static void injectLibraryCatalog(WordLookupMoreDialogFragment instance,
      ILibraryCatalog libraryCatalog) {
    instance.libraryCatalog = libraryCatalog;
  }
}
