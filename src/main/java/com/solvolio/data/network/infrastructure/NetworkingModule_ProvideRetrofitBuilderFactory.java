/*
 * Dagger factory for a Retrofit.Builder that NetworkingModule.INSTANCE prepares from an
 * OkHttpClient and a Moshi instance.
 */
package com.solvolio.data.network.infrastructure;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkingModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private Provider<OkHttpClient> httpClientProvider;

  private Provider<Moshi> moshiProvider;

  @Override
  public Retrofit.Builder get() {
    return provideRetrofitBuilder(httpClientProvider.get(), moshiProvider.get());
  }

  /**
   * Returns a builder, not a finished Retrofit, so callers can still configure it (for example,
   * set a base URL) before calling build. A null from the module throws NullPointerException.
   */
  public static Retrofit.Builder provideRetrofitBuilder(OkHttpClient httpClient, Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.provideRetrofitBuilder(httpClient, moshi));
  }
}
