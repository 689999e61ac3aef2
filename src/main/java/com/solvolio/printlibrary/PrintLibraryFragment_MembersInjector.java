/*
 * Sets a PrintLibraryFragment's screen navigator. The constructor stores the provider, and each
 * injectMembers call takes a value from it and writes that value through the static setter.
 */
package com.solvolio.printlibrary;

import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PrintLibraryFragment_MembersInjector implements MembersInjector<PrintLibraryFragment> {
  private Provider<ScreenNavigator> screenNavigatorProvider;

  /**
   * Keeps the provider rather than a value, so get() runs once for every fragment injected.
   */
  public PrintLibraryFragment_MembersInjector(Provider<ScreenNavigator> screenNavigatorProvider) {
    this.screenNavigatorProvider = screenNavigatorProvider;
  }

  @Override
  public void injectMembers(PrintLibraryFragment instance) {
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  public static void injectScreenNavigator(PrintLibraryFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
