/*
 * Exposes a DefaultMobileApiClient as a MobileApiClient by passing it through
 * LogosMobileApiModule's bindMobileApiClient. get() draws the concrete client from the stored
 * provider each time and defers to the static helper, which does the module call and null check.
 */
package com.solvolio.data.network.mobileapi.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LogosMobileApiModule_BindMobileApiClientFactory implements Factory<MobileApiClient> {
  private final LogosMobileApiModule module;

  private final Provider<DefaultMobileApiClient> clientProvider;

  public LogosMobileApiModule_BindMobileApiClientFactory(LogosMobileApiModule module,
      Provider<DefaultMobileApiClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public MobileApiClient get() {
    return bindMobileApiClient(module, clientProvider.get());
  }

  public static MobileApiClient bindMobileApiClient(LogosMobileApiModule instance,
      DefaultMobileApiClient client) {
    // Whatever the module returns is checked for null here, so a missing client fails at this
    // point with an exception rather than at its first later use.
    return Preconditions.checkNotNullFromProvides(instance.bindMobileApiClient(client));
  }
}
