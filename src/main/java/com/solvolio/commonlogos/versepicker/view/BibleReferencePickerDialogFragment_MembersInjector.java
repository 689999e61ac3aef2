/*
 * Injects the screenNavigator field of BibleReferencePickerDialogFragment. The constructor stores
 * the Provider; injectMembers calls its get() once per injection and hands the result to
 * injectScreenNavigator, a static setter that writes the field as given, with no null check, and
 * works without an injector instance.
 */
package com.solvolio.commonlogos.versepicker.view;

import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BibleReferencePickerDialogFragment_MembersInjector implements MembersInjector<BibleReferencePickerDialogFragment> {
  private final Provider<ScreenNavigator> screenNavigatorProvider;

  public BibleReferencePickerDialogFragment_MembersInjector(
      Provider<ScreenNavigator> screenNavigatorProvider) {
    this.screenNavigatorProvider = screenNavigatorProvider;
  }

  @Override
  public void injectMembers(BibleReferencePickerDialogFragment instance) {
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  public static void injectScreenNavigator(BibleReferencePickerDialogFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
