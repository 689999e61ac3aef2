/*
 * One static helper that stores a given screen navigator directly into the HelpFragment's field.
 */
package com.solvolio.commonlogos;

import com.solvolio.navigation.ScreenNavigator;

public final class HelpFragment_MembersInjector {
  public static void injectScreenNavigator(HelpFragment instance, ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
