/*
 * Declares the method a component calls to inject a StoreSearchResultsFragment.
 */
package com.solvolio.store.search;

public interface StoreSearchResultsFragment_GeneratedInjector {
  void injectStoreSearchResultsFragment(StoreSearchResultsFragment storeSearchResultsFragment);
}
