/*
 * Supplies HttpClientVisualCopy instances for dependency injection: get() takes a Retrofit.Builder
 * from the held provider and passes it to newInstance, which calls the client constructor
 * directly.
 */
package com.solvolio.data.network.visualcopyapi.v1.client;

import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class HttpClientVisualCopy_Factory implements Provider<HttpClientVisualCopy> {
  private javax.inject.Provider<Retrofit.Builder> clientBuilderProvider;

  @Override
  public HttpClientVisualCopy get() {
    return newInstance(clientBuilderProvider.get());
  }

  public static HttpClientVisualCopy newInstance(Retrofit.Builder clientBuilder) {
    return new HttpClientVisualCopy(clientBuilder);
  }
}
