package com.solvolio.commonlogos;

import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;

public final class ViewMediaFragment_MembersInjector implements MembersInjector<ViewMediaFragment> {
  /**
   * Assigns the field directly, so screenNavigator cannot be private.
   */
  public static void injectScreenNavigator(ViewMediaFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
