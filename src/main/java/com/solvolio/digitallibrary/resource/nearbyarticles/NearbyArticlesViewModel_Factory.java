/*
 * Builds NearbyArticlesViewModel instances by joining caller-supplied arguments with a library
 * repository and a network taken from providers. get queries both providers each time it is
 * called, while newInstance takes all three values ready-made and only runs the constructor.
 */
package com.solvolio.digitallibrary.resource.nearbyarticles;

import com.solvolio.core.android.network.Network;
import com.solvolio.data.library.LibraryRepository;
import com.solvolio.digitallibrary.resource.nearbyarticles.models.NearbyArticlesArguments;

import dagger.internal.Provider;

public final class NearbyArticlesViewModel_Factory {
  private final Provider<LibraryRepository> libraryRepositoryProvider;

  private final Provider<Network> networkProvider;

  public NearbyArticlesViewModel_Factory(Provider<LibraryRepository> libraryRepositoryProvider,
      Provider<Network> networkProvider) {
    this.libraryRepositoryProvider = libraryRepositoryProvider;
    this.networkProvider = networkProvider;
  }

  /**
   * The arguments come from the caller rather than from a provider, so one factory can serve many
   * argument sets.
   */
  public NearbyArticlesViewModel get(NearbyArticlesArguments arguments) {
    return newInstance(arguments, libraryRepositoryProvider.get(), networkProvider.get());
  }

  public static NearbyArticlesViewModel newInstance(NearbyArticlesArguments arguments,
      LibraryRepository libraryRepository, Network network) {
    return new NearbyArticlesViewModel(arguments, libraryRepository, network);
  }
}
