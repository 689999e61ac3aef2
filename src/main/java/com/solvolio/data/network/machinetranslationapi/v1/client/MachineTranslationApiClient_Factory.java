/*
 * Builds a MachineTranslationApiClient: get() pulls a Retrofit.Builder from the stored provider
 * and hands it to newInstance, so each call yields a new client.
 */
package com.solvolio.data.network.machinetranslationapi.v1.client;

import dagger.internal.Factory;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class MachineTranslationApiClient_Factory implements Factory<MachineTranslationApiClient> {
  private Provider<Retrofit.Builder> clientBuilderProvider;

  @Override
  public MachineTranslationApiClient get() {
    return newInstance(clientBuilderProvider.get());
  }

  /**
   * Static, so a client can be built from any Retrofit.Builder without a factory instance or
   * provider.
   */
  public static MachineTranslationApiClient newInstance(Retrofit.Builder clientBuilder) {
    return new MachineTranslationApiClient(clientBuilder);
  }
}
