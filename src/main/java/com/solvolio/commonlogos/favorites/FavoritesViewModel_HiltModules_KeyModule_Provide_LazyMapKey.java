/*
 * Exposes FavoritesViewModel's fully qualified class name as a public static string key.
 */
package com.solvolio.commonlogos.favorites;

public final class FavoritesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.solvolio.commonlogos.favorites.FavoritesViewModel";
}
