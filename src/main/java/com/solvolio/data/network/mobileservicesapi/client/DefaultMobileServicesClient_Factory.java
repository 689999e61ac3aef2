/*
 * Builds a DefaultMobileServicesClient for the dependency graph by pulling a MobileServicesApi
 * from its provider on each get call and passing it to the constructor.
 */
package com.solvolio.data.network.mobileservicesapi.client;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultMobileServicesClient_Factory implements Factory<DefaultMobileServicesClient> {
  private Provider<MobileServicesApi> mobileServicesApiProvider;

  @Override
  public DefaultMobileServicesClient get() {
    return newInstance(mobileServicesApiProvider.get());
  }

  public static DefaultMobileServicesClient newInstance(MobileServicesApi mobileServicesApi) {
    return new DefaultMobileServicesClient(mobileServicesApi);
  }
}
