/*
 * Sets ComposeShowcaseFragment's screenNavigator field. The Provider is kept from construction,
 * and each injectMembers call reads it with get() and passes the value to the static
 * injectScreenNavigator, which assigns the field directly and can be called without an injector
 * instance.
 */
package com.solvolio.commonlogos.ui.compose.showcase;

import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ComposeShowcaseFragment_MembersInjector implements MembersInjector<ComposeShowcaseFragment> {
  private final Provider<ScreenNavigator> screenNavigatorProvider;

  public ComposeShowcaseFragment_MembersInjector(Provider<ScreenNavigator> screenNavigatorProvider) {
    this.screenNavigatorProvider = screenNavigatorProvider;
  }

  @Override
  public void injectMembers(ComposeShowcaseFragment instance) {
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  public static void injectScreenNavigator(ComposeShowcaseFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
