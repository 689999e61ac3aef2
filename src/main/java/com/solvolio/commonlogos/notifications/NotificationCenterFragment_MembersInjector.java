/*
 * Injects a NotificationCenterFragment by asking the provider for a ScreenNavigator and storing it
 * in the fragment's screenNavigator field.
 */
package com.solvolio.commonlogos.notifications;

import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class NotificationCenterFragment_MembersInjector implements MembersInjector<NotificationCenterFragment> {
  private Provider<ScreenNavigator> screenNavigatorProvider;

  @Override
  public void injectMembers(NotificationCenterFragment instance) {
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  public static void injectScreenNavigator(NotificationCenterFragment instance,
      ScreenNavigator screenNavigator) {
    // This writes the field directly, so the field must be visible from this package, and a null
    // from the provider is stored unchanged.
    instance.screenNavigator = screenNavigator;
  }
}
