/*
 * Fills the navigator and display fields of a ReadingRemindersOnboardingFragment. The constructor
 * keeps one provider for each. injectMembers fetches a value from each provider and passes it to a
 * static setter that assigns the fragment's field.
 */
package com.solvolio.commonlogos.readingplan.notifications;

import com.solvolio.utility.android.display.Display;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "SuppressWarnings",
    "deprecation"
})
public final class ReadingRemindersOnboardingFragment_MembersInjector implements MembersInjector<ReadingRemindersOnboardingFragment> {
  private final Provider<ScreenNavigator> screenNavigatorProvider;

  private final Provider<Display> displayProvider;

  public ReadingRemindersOnboardingFragment_MembersInjector(
      Provider<ScreenNavigator> screenNavigatorProvider, Provider<Display> displayProvider) {
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.displayProvider = displayProvider;
  }

  @Override
  public void injectMembers(ReadingRemindersOnboardingFragment instance) {
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectDisplay(instance, displayProvider.get());
  }

  public static void injectDisplay(ReadingRemindersOnboardingFragment instance, Display display) {
    instance.display = display;
  }

  public static void injectScreenNavigator(ReadingRemindersOnboardingFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
