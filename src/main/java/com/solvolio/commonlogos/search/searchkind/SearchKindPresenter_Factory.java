/*
 * Creates SearchKindPresenter objects whose view is known only at call time. get takes the
 * ISearchKindView from the caller, obtains the list item factory from the stored provider, and
 * passes both to the constructor through newInstance.
 */
package com.solvolio.commonlogos.search.searchkind;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SearchKindPresenter_Factory {
  private final Provider<SearchKindListItemFactory> searchKindListItemFactoryProvider;

  public SearchKindPresenter_Factory(
      Provider<SearchKindListItemFactory> searchKindListItemFactoryProvider) {
    this.searchKindListItemFactoryProvider = searchKindListItemFactoryProvider;
  }

  // A new presenter is constructed on every call, so a caller must keep the one it receives if it
  // needs the same presenter later.
  public SearchKindPresenter get(ISearchKindView searchKindView) {
    return newInstance(searchKindView, searchKindListItemFactoryProvider.get());
  }

  public static SearchKindPresenter newInstance(ISearchKindView searchKindView,
      SearchKindListItemFactory searchKindListItemFactory) {
    return new SearchKindPresenter(searchKindView, searchKindListItemFactory);
  }
}
