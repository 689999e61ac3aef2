/*
 * Supplies DefaultMobileApiClient instances by taking a MobileApi from the stored provider and
 * passing it to the client's constructor.
 */
package com.solvolio.data.network.mobileapi.client;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultMobileApiClient_Factory implements Factory<DefaultMobileApiClient> {
  private final Provider<MobileApi> mobileApiProvider;

  public DefaultMobileApiClient_Factory(Provider<MobileApi> mobileApiProvider) {
    this.mobileApiProvider = mobileApiProvider;
  }

  @Override
  public DefaultMobileApiClient get() {
    // Each call asks the provider for a MobileApi at that moment and wraps it in a new client, so
    // two calls give two distinct client objects.
    return newInstance(mobileApiProvider.get());
  }

  public static DefaultMobileApiClient newInstance(MobileApi mobileApi) {
    return new DefaultMobileApiClient(mobileApi);
  }
}
