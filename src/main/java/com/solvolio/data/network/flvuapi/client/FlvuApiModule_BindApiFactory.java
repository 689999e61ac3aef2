/*
 * Supplies a FlvuApi by handing a Retrofit.Builder from its provider to the module's bindApi
 * method on each get() call.
 */
package com.solvolio.data.network.flvuapi.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class FlvuApiModule_BindApiFactory implements Factory<FlvuApi> {
  private FlvuApiModule module;

  private Provider<Retrofit.Builder> clientBuilderProvider;

  @Override
    public FlvuApi get() {
    return bindApi(module, clientBuilderProvider.get());
  }

  public static FlvuApi bindApi(FlvuApiModule module, Retrofit.Builder clientBuilder) {
    // A null return from the module method throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.bindApi(clientBuilder));
  }
}
