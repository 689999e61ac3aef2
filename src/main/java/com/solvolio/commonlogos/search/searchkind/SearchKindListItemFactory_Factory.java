/*
 * Builds a SearchKindListItemFactory from an Android Context, a library catalog and a search-kind
 * settings factory. get() asks each of the three providers once, in constructor-argument order,
 * and passes the results to newInstance, which only calls the constructor. A caller that already
 * holds the three values can use newInstance directly. Because values are drawn from providers on
 * every get(), whether the collaborators are shared depends on how those providers are bound.
 */
package com.solvolio.commonlogos.search.searchkind;

import android.content.Context;

import com.solvolio.commonlogos.search.model.settings.SearchKindSettingsFactory;
import com.solvolio.digitallibrary.ILibraryCatalog;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SearchKindListItemFactory_Factory implements Factory<SearchKindListItemFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<ILibraryCatalog> libraryCatalogProvider;

  private final Provider<SearchKindSettingsFactory> searchKindSettingsFactoryProvider;

  public SearchKindListItemFactory_Factory(Provider<Context> contextProvider,
      Provider<ILibraryCatalog> libraryCatalogProvider,
      Provider<SearchKindSettingsFactory> searchKindSettingsFactoryProvider) {
    this.contextProvider = contextProvider;
    this.libraryCatalogProvider = libraryCatalogProvider;
    this.searchKindSettingsFactoryProvider = searchKindSettingsFactoryProvider;
  }

  @Override
  public SearchKindListItemFactory get() {
    return newInstance(contextProvider.get(), libraryCatalogProvider.get(), searchKindSettingsFactoryProvider.get());
  }

  public static SearchKindListItemFactory newInstance(Context context,
      ILibraryCatalog libraryCatalog, SearchKindSettingsFactory searchKindSettingsFactory) {
    return new SearchKindListItemFactory(context, libraryCatalog, searchKindSettingsFactory);
  }
}
