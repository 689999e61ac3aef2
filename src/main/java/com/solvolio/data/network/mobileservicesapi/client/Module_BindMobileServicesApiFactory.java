/*
 * Supplies the MobileServicesApi binding. get takes a Retrofit.Builder from its provider and
 * passes it, along with the module, to bindMobileServicesApi, which delegates to the module's own
 * method.
 */
package com.solvolio.data.network.mobileservicesapi.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class Module_BindMobileServicesApiFactory implements Factory<MobileServicesApi> {
  private Module module;

  private Provider<Retrofit.Builder> clientBuilderProvider;

  @Override
  public MobileServicesApi get() {
    return bindMobileServicesApi(module, clientBuilderProvider.get());
  }

  public static MobileServicesApi bindMobileServicesApi(Module instance, Retrofit.Builder clientBuilder) {
    // If the module method returns null, this check throws instead of letting null into the graph.
    return Preconditions.checkNotNullFromProvides(instance.bindMobileServicesApi(clientBuilder));
  }
}
