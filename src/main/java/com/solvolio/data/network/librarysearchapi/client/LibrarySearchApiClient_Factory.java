/*
 * Builds a new LibrarySearchApiClient on each get() by taking a Retrofit.Builder from the held
 * provider and passing it to the client's constructor.
 */
package com.solvolio.data.network.librarysearchapi.client;

import dagger.internal.Factory;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class LibrarySearchApiClient_Factory implements Factory<LibrarySearchApiClient> {
  private Provider<Retrofit.Builder> clientBuilderProvider;

  @Override
  public LibrarySearchApiClient get() {
    return newInstance(clientBuilderProvider.get());
  }

  /**
   * Callers that already hold a builder can use this directly, without a provider.
   */
  public static LibrarySearchApiClient newInstance(Retrofit.Builder clientBuilder) {
    return new LibrarySearchApiClient(clientBuilder);
  }
}
