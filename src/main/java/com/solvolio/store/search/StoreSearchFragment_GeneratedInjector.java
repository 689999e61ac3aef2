/*
 * Declares the method a component calls to inject a StoreSearchFragment.
 */
package com.solvolio.store.search;

public interface StoreSearchFragment_GeneratedInjector {
  void injectStoreSearchFragment(StoreSearchFragment storeSearchFragment);
}
