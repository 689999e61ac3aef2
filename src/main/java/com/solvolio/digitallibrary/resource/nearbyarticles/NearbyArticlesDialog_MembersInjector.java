/*
 * Fills a NearbyArticlesDialog's view model factory and screen navigator fields from Dagger
 * providers. injectMembers gets one value from each provider and passes it to the matching static
 * setter. Each setter writes the dialog field directly and can also be called on its own.
 */
package com.solvolio.digitallibrary.resource.nearbyarticles;

import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class NearbyArticlesDialog_MembersInjector implements MembersInjector<NearbyArticlesDialog> {
  private final Provider<NearbyArticlesViewModel.Factory> viewModelFactoryProvider;

  private final Provider<ScreenNavigator> screenNavigatorProvider;

  public NearbyArticlesDialog_MembersInjector(
      Provider<NearbyArticlesViewModel.Factory> viewModelFactoryProvider,
      Provider<ScreenNavigator> screenNavigatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
  }

  @Override
  public void injectMembers(NearbyArticlesDialog instance) {
    // The factory is set before the navigator, and each provider is queried exactly once per call.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  public static void injectViewModelFactory(NearbyArticlesDialog instance,
      NearbyArticlesViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectScreenNavigator(NearbyArticlesDialog instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
