/*
 * Builds PlatformApiCaller objects from a Moshi provider and an IPlatformApi provider; get
 * resolves both on each call and passes them to newInstance, which constructs a new caller every
 * time.
 */
package com.solvolio.data.xamarin.platformapi.service;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PlatformApiCaller_Factory implements Factory<PlatformApiCaller> {
  private Provider<Moshi> moshiProvider;

  private Provider<IPlatformApi> apiProvider;

  public PlatformApiCaller_Factory(Provider<Moshi> moshiProvider, Provider<IPlatformApi> apiProvider) {
    this.moshiProvider = moshiProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public PlatformApiCaller get() {
    return newInstance(moshiProvider.get(), apiProvider.get());
  }

  public static PlatformApiCaller newInstance(Moshi moshi, IPlatformApi api) {
    return new PlatformApiCaller(moshi, api);
  }
}
