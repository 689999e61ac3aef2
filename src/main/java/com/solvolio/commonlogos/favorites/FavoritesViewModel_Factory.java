/*
 * Builds FavoritesViewModel objects for Dagger: get() asks the stored provider for a
 * FavoritesRepository on every call and hands it to newInstance. newInstance only calls the
 * constructor, so callers holding a repository can use it directly.
 */
package com.solvolio.commonlogos.favorites;

import com.solvolio.data.favorites.FavoritesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FavoritesViewModel_Factory implements Factory<FavoritesViewModel> {
  private Provider<FavoritesRepository> favoritesRepositoryProvider;

  public FavoritesViewModel_Factory(
      Provider<FavoritesRepository> favoritesRepositoryProvider) {
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
  }

  @Override
  public FavoritesViewModel get() {
    return newInstance(favoritesRepositoryProvider.get());
  }

  public static FavoritesViewModel newInstance(FavoritesRepository favoritesRepository) {
    return new FavoritesViewModel(favoritesRepository);
  }
}
