/*
 * Fills the screen navigator and storefront telemetry fields of a LibraryResourceListFragment.
 * injectMembers resolves the two providers in that order and writes each result through its static
 * setter. The setters are plain assignments, so each provider is queried once per injected
 * fragment and the fields stay null until injection runs.
 */
package com.solvolio.commonlogos.library.resources.view;

import com.solvolio.store.StorefrontTelemetry;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class LibraryResourceListFragment_MembersInjector implements MembersInjector<LibraryResourceListFragment> {
  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<StorefrontTelemetry> storefrontTelemetryProvider;

  @Override
  public void injectMembers(LibraryResourceListFragment instance) {
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectStorefrontTelemetry(instance, storefrontTelemetryProvider.get());
  }

  public static void injectScreenNavigator(LibraryResourceListFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectStorefrontTelemetry(LibraryResourceListFragment instance,
      StorefrontTelemetry storefrontTelemetry) {
    instance.storefrontTelemetry = storefrontTelemetry;
  }
}
