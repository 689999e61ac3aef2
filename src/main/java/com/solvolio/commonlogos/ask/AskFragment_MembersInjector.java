package com.solvolio.commonlogos.ask;

import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;

public final class AskFragment_MembersInjector implements MembersInjector<AskFragment> {
  /**
   * Assigns the field directly, so screenNavigator must not be private.
   */
  public static void injectScreenNavigator(AskFragment instance, ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
