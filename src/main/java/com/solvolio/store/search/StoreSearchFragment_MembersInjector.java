/*
 * Fills a StoreSearchFragment's telemetry field from a single provider. The injector receives that
 * provider through its constructor and calls it on every injection.
 */
package com.solvolio.store.search;

import com.solvolio.store.StorefrontTelemetry;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class StoreSearchFragment_MembersInjector implements MembersInjector<StoreSearchFragment> {
  private Provider<StorefrontTelemetry> storefrontTelemetryProvider;

  /**
   * Keeps the provider, not a telemetry value, so get() runs again for each fragment that is
   * injected.
   */
  public StoreSearchFragment_MembersInjector(Provider<StorefrontTelemetry> storefrontTelemetryProvider) {
    this.storefrontTelemetryProvider = storefrontTelemetryProvider;
  }

  @Override
  public void injectMembers(StoreSearchFragment instance) {
    StoreSearchFragment_MembersInjector.injectStorefrontTelemetry(instance, this.storefrontTelemetryProvider.get());
  }

  public static void injectStorefrontTelemetry(StoreSearchFragment instance,
      StorefrontTelemetry storefrontTelemetry) {
    // Assigns a package-visible field directly, with no null check.
    instance.storefrontTelemetry = storefrontTelemetry;
  }
}
