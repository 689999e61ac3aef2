/*
 * Builds a MediaServicesApiClient: get() fetches a Retrofit.Builder from the stored provider on
 * every call and passes it to newInstance, which constructs a fresh client.
 */
package com.solvolio.data.network.mediaservices.v1.client;

import dagger.internal.Factory;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class MediaServicesApiClient_Factory implements Factory<MediaServicesApiClient> {
  private Provider<Retrofit.Builder> clientBuilderProvider;

  @Override
  public MediaServicesApiClient get() {
    return newInstance(clientBuilderProvider.get());
  }

  /**
   * Static entry point that needs no factory instance, only the builder.
   */
  public static MediaServicesApiClient newInstance(Retrofit.Builder clientBuilder) {
    return new MediaServicesApiClient(clientBuilder);
  }
}
