/*
 * Holds StoreSearchViewModel's fully qualified class name as a string key.
 */
package com.solvolio.store.search;

public final class StoreSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.store.search.StoreSearchViewModel";
}
