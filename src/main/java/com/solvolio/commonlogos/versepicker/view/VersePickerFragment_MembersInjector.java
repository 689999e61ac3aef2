/*
 * Sets VersePickerFragment's screenNavigator field. The constructor keeps the Provider; each
 * injectMembers call reads it once with get() and passes the result to the static
 * injectScreenNavigator, which writes the field directly without a null check.
 */
package com.solvolio.commonlogos.versepicker.view;

import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class VersePickerFragment_MembersInjector implements MembersInjector<VersePickerFragment> {
  private final Provider<ScreenNavigator> screenNavigatorProvider;

  public VersePickerFragment_MembersInjector(Provider<ScreenNavigator> screenNavigatorProvider) {
    this.screenNavigatorProvider = screenNavigatorProvider;
  }

  @Override
  public void injectMembers(VersePickerFragment instance) {
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  public static void injectScreenNavigator(VersePickerFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
