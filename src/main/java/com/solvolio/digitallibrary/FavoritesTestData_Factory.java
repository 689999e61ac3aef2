/*
 * Dagger factory: get() pulls a FavoritesRepository from favoritesRepositoryProvider and passes it
 * to newInstance, which constructs FavoritesTestData and can be called directly with any
 * repository.
 */
package com.solvolio.digitallibrary;

import com.solvolio.data.favorites.FavoritesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FavoritesTestData_Factory implements Factory<FavoritesTestData> {
  private Provider<FavoritesRepository> favoritesRepositoryProvider;

  @Override 
  public FavoritesTestData get() {
    return newInstance(favoritesRepositoryProvider.get());
  }

  public static FavoritesTestData newInstance(FavoritesRepository repository) {
    return new FavoritesTestData(repository);
  }
}
