/*
 * Fills BibleReferencePickerFragment's screenNavigator field. The Provider captured by the
 * constructor is read with get() on every injectMembers call, and the value goes to the static
 * injectScreenNavigator, which assigns the field directly and can also be used on its own.
 */
package com.solvolio.commonlogos.versepicker.view;

import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BibleReferencePickerFragment_MembersInjector implements MembersInjector<BibleReferencePickerFragment> {
  private final Provider<ScreenNavigator> screenNavigatorProvider;

  public BibleReferencePickerFragment_MembersInjector(
      Provider<ScreenNavigator> screenNavigatorProvider) {
    this.screenNavigatorProvider = screenNavigatorProvider;
  }

  @Override
  public void injectMembers(BibleReferencePickerFragment instance) {
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  public static void injectScreenNavigator(BibleReferencePickerFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
