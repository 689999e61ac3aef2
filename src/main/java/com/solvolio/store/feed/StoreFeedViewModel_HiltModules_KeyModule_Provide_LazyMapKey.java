package com.solvolio.store.feed;

/**
 * Holds the StoreFeedViewModel class name as the key string for KeyModule.provide.
 */
public final class StoreFeedViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.store.feed.StoreFeedViewModel";
}
