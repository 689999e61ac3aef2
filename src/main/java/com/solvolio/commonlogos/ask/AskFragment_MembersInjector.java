/*
 * Fills an AskFragment's screenNavigator field for Dagger: injectMembers takes one ScreenNavigator
 * from the provider and hands it to the static setter, which writes the field directly.
 */
package com.solvolio.commonlogos.ask;

import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AskFragment_MembersInjector implements MembersInjector<AskFragment> {
  private Provider<ScreenNavigator> screenNavigatorProvider;

  @Override
  public void injectMembers(AskFragment instance) {
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  public static void injectScreenNavigator(AskFragment instance, ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
