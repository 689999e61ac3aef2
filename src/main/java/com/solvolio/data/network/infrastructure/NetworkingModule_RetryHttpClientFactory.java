/*
 * Dagger factory for the retrying OkHttpClient. get takes a client and a RetryInterceptor from
 * their providers, and NetworkingModule.INSTANCE combines them.
 */
package com.solvolio.data.network.infrastructure;

import com.solvolio.data.network.infrastructure.interceptors.RetryInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkingModule_RetryHttpClientFactory implements Factory<OkHttpClient> {
  private Provider<OkHttpClient> clientProvider;

private Provider<RetryInterceptor> retryInterceptorProvider;

  @Override
  public OkHttpClient get() {
    return retryHttpClient(clientProvider.get(), retryInterceptorProvider.get());
  }

  public static OkHttpClient retryHttpClient(OkHttpClient client, RetryInterceptor retryInterceptor) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.retryHttpClient(client, retryInterceptor));
  }
}
