package com.solvolio.commonlogos.library.resources.view;

import com.solvolio.store.StorefrontTelemetry;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;

/**
 * Two independent field writes, each storing its argument as given, including null.
 */
public final class LibraryResourceListFragment_MembersInjector implements MembersInjector<LibraryResourceListFragment> {
  public static void injectScreenNavigator(LibraryResourceListFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectStorefrontTelemetry(LibraryResourceListFragment instance,
      StorefrontTelemetry storefrontTelemetry) {
    instance.storefrontTelemetry = storefrontTelemetry;
  }
}
