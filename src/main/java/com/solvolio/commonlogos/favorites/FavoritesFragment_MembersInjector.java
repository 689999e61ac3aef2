/*
 * Fills a FavoritesFragment's workspaceManager and screenNavigator fields from two Dagger
 * providers. injectMembers asks each provider for a value on every call, workspace manager first,
 * and passes each value to a static setter. The static setters assign the fields directly, so
 * callers that already hold the values can use them without providers. The fragment's two fields
 * must be assignable from this package.
 */
package com.solvolio.commonlogos.favorites;

import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class FavoritesFragment_MembersInjector implements MembersInjector<FavoritesFragment> {
  private final Provider<IWorkspaceManager> workspaceManagerProvider;

  private final Provider<ScreenNavigator> screenNavigatorProvider;

  public FavoritesFragment_MembersInjector(Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<ScreenNavigator> screenNavigatorProvider) {
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
  }

  @Override
  public void injectMembers(FavoritesFragment instance) {
    // Whether each get() returns a fresh or a shared object depends on how the provider is bound,
    // not on this class.
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  public static void injectWorkspaceManager(FavoritesFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectScreenNavigator(FavoritesFragment instance, ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
