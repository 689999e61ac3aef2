/*
 * Injects the single ScreenNavigator field of a TranslationFragment as a Dagger MembersInjector.
 * injectMembers takes one value from the provider and passes it to the static setter, which other
 * code may also call directly to assign the navigator.
 */
package com.solvolio.commonlogos.passagelists.view;

import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class TranslationFragment_MembersInjector implements MembersInjector<TranslationFragment> {
  private Provider<ScreenNavigator> screenNavigatorProvider;

  @Override
  public void injectMembers(TranslationFragment instance) {
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  public static void injectScreenNavigator(TranslationFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
