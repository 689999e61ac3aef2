/*
 * Sets an IsbnRelatedMatchesFragment's screen navigator. Each injectMembers call reads the
 * provider once and assigns the value through a static setter, which can also be called directly
 * with a ready navigator.
 */
package com.solvolio.printlibrary.isbnentry.view;

import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class IsbnRelatedMatchesFragment_MembersInjector implements MembersInjector<IsbnRelatedMatchesFragment> {
  private Provider<ScreenNavigator> screenNavigatorProvider;

  @Override
  public void injectMembers(IsbnRelatedMatchesFragment instance) {
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  public static void injectScreenNavigator(IsbnRelatedMatchesFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
