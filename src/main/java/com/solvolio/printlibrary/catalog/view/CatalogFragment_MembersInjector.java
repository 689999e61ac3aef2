/*
 * Gives a CatalogFragment a provider of CatalogViewModel instead of a view model, so the fragment
 * decides when, and how often, one is built.
 */
package com.solvolio.printlibrary.catalog.view;

import com.solvolio.printlibrary.catalog.viewmodel.CatalogViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CatalogFragment_MembersInjector implements MembersInjector<CatalogFragment> {
  private Provider<CatalogViewModel> catalogViewModelProvider;

  @Override
  public void injectMembers(CatalogFragment instance) {
    // Passes the provider itself without calling get(), so injection creates no view model.
    injectCatalogViewModelProvider(instance, catalogViewModelProvider);
  }

  public static void injectCatalogViewModelProvider(CatalogFragment instance,
      Provider<CatalogViewModel> catalogViewModelProvider) {
    instance.catalogViewModelProvider = catalogViewModelProvider;
  }
}
