/*
 * Declares the one method through which a component injects a StoreFragment's dependencies.
 */
package com.solvolio.store;

public interface StoreFragment_GeneratedInjector {
  void injectStoreFragment(StoreFragment storeFragment);
}
