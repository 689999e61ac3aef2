/*
 * Builds MobileApiClient instances for Dagger: each get() call takes a fresh Retrofit.Builder from
 * the injected provider and passes it to newInstance, which calls the MobileApiClient constructor.
 */
package com.solvolio.data.network.mobileapi.client;

import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class MobileApiClient_Factory implements Provider<MobileApiClient> {
  private final javax.inject.Provider<Retrofit.Builder> clientBuilderProvider;

  public MobileApiClient_Factory(javax.inject.Provider<Retrofit.Builder> clientBuilderProvider) {
    this.clientBuilderProvider = clientBuilderProvider;
  }

  @Override
  public MobileApiClient get() {
    return newInstance(clientBuilderProvider.get());
  }

  public static MobileApiClient newInstance(Retrofit.Builder clientBuilder) {
    return new MobileApiClient(clientBuilder);
  }
}
