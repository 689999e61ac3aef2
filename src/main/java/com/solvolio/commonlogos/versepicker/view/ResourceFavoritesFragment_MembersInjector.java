/*
 * Fills ResourceFavoritesFragment's workspaceManager and favoritesRepository fields from two
 * Providers captured at construction. injectMembers reads each provider once per call, the
 * workspace manager first and then the favorites repository, and assigns them through the static
 * setters, which can also be called on their own.
 */
package com.solvolio.commonlogos.versepicker.view;

import com.solvolio.data.favorites.FavoritesRepository;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ResourceFavoritesFragment_MembersInjector implements MembersInjector<ResourceFavoritesFragment> {
  private final Provider<IWorkspaceManager> workspaceManagerProvider;

  private final Provider<FavoritesRepository> favoritesRepositoryProvider;

  public ResourceFavoritesFragment_MembersInjector(
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<FavoritesRepository> favoritesRepositoryProvider) {
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
  }

  @Override
  public void injectMembers(ResourceFavoritesFragment instance) {
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectFavoritesRepository(instance, favoritesRepositoryProvider.get());
  }

  /**
   * Writes the field directly, so the field cannot be private; nothing is validated and a null
   * argument is stored as is.
   */
  public static void injectWorkspaceManager(ResourceFavoritesFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectFavoritesRepository(ResourceFavoritesFragment instance,
      FavoritesRepository favoritesRepository) {
    instance.favoritesRepository = favoritesRepository;
  }
}
