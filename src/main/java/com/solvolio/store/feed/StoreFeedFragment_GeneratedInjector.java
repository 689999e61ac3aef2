/*
 * Declares the one method through which a component injects a StoreFeedFragment's dependencies.
 */
package com.solvolio.store.feed;

public interface StoreFeedFragment_GeneratedInjector {
  void injectStoreFeedFragment(StoreFeedFragment storeFeedFragment);
}
