/*
 * Declares the method a component calls to inject a StorePromotionFragment.
 */
package com.solvolio.store.feed.promotions;

public interface StorePromotionFragment_GeneratedInjector {
  void injectStorePromotionFragment(StorePromotionFragment storePromotionFragment);
}
