/*
 * Supplies SermonsApiClient instances through dagger's Provider interface. The factory keeps two
 * javax.inject providers. Each get() call pulls a XamarinApi and an ObjectMapper from them and
 * hands both to newInstance, which calls the client constructor, so this class caches nothing and
 * each call builds a new client. create() only wraps the two providers in a new factory.
 */
package com.solvolio.data.xamarin.sermonsapi.client;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.solvolio.data.xamarin.XamarinApi;

import dagger.internal.Provider;

public final class SermonsApiClient_Factory implements Provider<SermonsApiClient> {
  private final javax.inject.Provider<XamarinApi> xamarinApiProvider;

  private final javax.inject.Provider<ObjectMapper> mapperProvider;

  public SermonsApiClient_Factory(javax.inject.Provider<XamarinApi> xamarinApiProvider,
      javax.inject.Provider<ObjectMapper> mapperProvider) {
    this.xamarinApiProvider = xamarinApiProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public SermonsApiClient get() {
    return newInstance(xamarinApiProvider.get(), mapperProvider.get());
  }

  public static SermonsApiClient_Factory create(javax.inject.Provider<XamarinApi> xamarinApiProvider,
      javax.inject.Provider<ObjectMapper> mapperProvider) {
    return new SermonsApiClient_Factory(xamarinApiProvider, mapperProvider);
  }

  public static SermonsApiClient newInstance(XamarinApi xamarinApi, ObjectMapper mapper) {
    return new SermonsApiClient(xamarinApi, mapper);
  }
}
