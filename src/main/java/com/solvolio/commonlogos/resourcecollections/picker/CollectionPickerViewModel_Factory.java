/*
 * Builds CollectionPickerViewModel instances for Dagger. The constructor stores one provider for
 * the library catalog and one for the resource collections; each get() call asks both providers
 * for a value and passes them to newInstance, which constructs a fresh view model every time.
 * newInstance can also be called directly with explicit arguments.
 */
package com.solvolio.commonlogos.resourcecollections.picker;

import com.solvolio.commonlogos.resourcecollections.ResourceCollections;
import com.solvolio.digitallibrary.ILibraryCatalog;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CollectionPickerViewModel_Factory implements Factory<CollectionPickerViewModel> {
  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<ResourceCollections> resourceCollectionsProvider;

  public CollectionPickerViewModel_Factory(Provider<ILibraryCatalog> libraryCatalogProvider,
      Provider<ResourceCollections> resourceCollectionsProvider) {
    this.libraryCatalogProvider = libraryCatalogProvider;
    this.resourceCollectionsProvider = resourceCollectionsProvider;
  }

  @Override
  public CollectionPickerViewModel get() {
    // The providers are queried in constructor-argument order, catalog first.
    return newInstance(libraryCatalogProvider.get(), resourceCollectionsProvider.get());
  }

  public static CollectionPickerViewModel newInstance(ILibraryCatalog libraryCatalog,
      ResourceCollections resourceCollections) {
    return new CollectionPickerViewModel(libraryCatalog, resourceCollections);
  }
}
