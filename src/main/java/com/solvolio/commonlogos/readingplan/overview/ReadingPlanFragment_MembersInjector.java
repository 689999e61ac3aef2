/*
 * Fills three fields of a ReadingPlanFragment: a workspace controller, a screen navigator and a
 * favorites repository. injectMembers draws one value from each provider field and hands it to the
 * matching static injector. Each injector assigns exactly one field and can also be called alone
 * when the value is already at hand.
 */
package com.solvolio.commonlogos.readingplan.overview;

import com.solvolio.data.favorites.FavoritesRepository;
import com.solvolio.utility.navigation.IScreenNavigator;
import com.solvolio.workspace.WorkspaceController;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ReadingPlanFragment_MembersInjector implements MembersInjector<ReadingPlanFragment> {
  @Override
  public void injectMembers(ReadingPlanFragment instance) {
    // The fields are set one after another in this order, and each provider is read exactly once
    // per injectMembers call.
    injectControlService(instance, controlServiceProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectFavoritesRepository(instance, favoritesRepositoryProvider.get());
  }

  public static void injectControlService(ReadingPlanFragment instance,
      WorkspaceController controlService) {
    instance.controlService = controlService;
  }

  public static void injectScreenNavigator(ReadingPlanFragment instance,
      IScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectFavoritesRepository(ReadingPlanFragment instance,
      FavoritesRepository favoritesRepository) {
    instance.favoritesRepository = favoritesRepository;
  }

  private Provider<WorkspaceController> controlServiceProvider;

  private Provider<IScreenNavigator> screenNavigatorProvider;

  private Provider<FavoritesRepository> favoritesRepositoryProvider;
}
