/*
 * Fills a ViewMediaFragment's screenNavigator field. injectMembers asks the provider for a value
 * on each call and passes it to the static setter, which assigns the field directly, so the field
 * must be visible from this package.
 */
package com.solvolio.commonlogos;

import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ViewMediaFragment_MembersInjector implements MembersInjector<ViewMediaFragment> {
  private Provider<ScreenNavigator> screenNavigatorProvider;

  @Override
  public void injectMembers(ViewMediaFragment instance) {
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  public static void injectScreenNavigator(ViewMediaFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
