/*
 * Declares the single method a Dagger component uses to inject a FavoritesFragment.
 */
package com.solvolio.commonlogos.favorites;

public interface FavoritesFragment_GeneratedInjector {
  void injectFavoritesFragment(FavoritesFragment favoritesFragment);
}
