package com.solvolio.commonlogos.notifications;

import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;

public final class NotificationCenterFragment_MembersInjector implements MembersInjector<NotificationCenterFragment> {
  public static void injectScreenNavigator(NotificationCenterFragment instance,
      ScreenNavigator screenNavigator) {
    // Writes the field directly, so screenNavigator must stay non-private and visible from this
    // package.
    instance.screenNavigator = screenNavigator;
  }
}
