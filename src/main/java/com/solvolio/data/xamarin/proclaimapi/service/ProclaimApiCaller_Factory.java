/*
 * Builds ProclaimApiCaller objects: get takes a Moshi and a ProclaimApi from its two providers and
 * passes them to newInstance, which constructs a new caller on every call.
 */
package com.solvolio.data.xamarin.proclaimapi.service;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProclaimApiCaller_Factory implements Factory<ProclaimApiCaller> {
  private Provider<Moshi> moshiProvider;

  private Provider<ProclaimApi> apiProvider;

  @Override
  public ProclaimApiCaller get() {
    return newInstance(moshiProvider.get(), apiProvider.get());
  }

  public static ProclaimApiCaller newInstance(Moshi moshi, ProclaimApi api) {
    return new ProclaimApiCaller(moshi, api);
  }
}
