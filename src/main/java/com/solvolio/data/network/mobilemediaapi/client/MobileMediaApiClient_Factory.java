/*
 * Creates MobileMediaApiClient instances by taking a Retrofit.Builder from its provider on each
 * get() call and passing it straight to the client's constructor. newInstance does the same for a
 * builder the caller already holds.
 */
package com.solvolio.data.network.mobilemediaapi.client;

import dagger.internal.Factory;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class MobileMediaApiClient_Factory implements Factory<MobileMediaApiClient> {
  private final Provider<Retrofit.Builder> clientBuilderProvider;

  public MobileMediaApiClient_Factory(Provider<Retrofit.Builder> clientBuilderProvider) {
    this.clientBuilderProvider = clientBuilderProvider;
  }

  @Override
  public MobileMediaApiClient get() {
    return newInstance(clientBuilderProvider.get());
  }

  public static MobileMediaApiClient newInstance(Retrofit.Builder clientBuilder) {
    return new MobileMediaApiClient(clientBuilder);
  }
}
