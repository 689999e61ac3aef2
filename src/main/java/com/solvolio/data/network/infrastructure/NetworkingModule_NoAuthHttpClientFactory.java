/*
 * Dagger factory for the no-auth OkHttpClient, which NetworkingModule.INSTANCE builds from a
 * no-headers client and a DefaultHeaderInterceptor.
 */
package com.solvolio.data.network.infrastructure;

import com.solvolio.data.network.infrastructure.interceptors.DefaultHeaderInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkingModule_NoAuthHttpClientFactory implements Factory<OkHttpClient> {
  private Provider<DefaultHeaderInterceptor> defaultHeaderInterceptorProvider;

  private Provider<OkHttpClient> noHeadersClientProvider;

  @Override
  public OkHttpClient get() {
    // Each call requests both dependencies anew from their providers and then runs the module
    // method.
    return noAuthHttpClient(noHeadersClientProvider.get(), defaultHeaderInterceptorProvider.get());
  }

  public static OkHttpClient noAuthHttpClient(OkHttpClient noHeadersClient,
      DefaultHeaderInterceptor defaultHeaderInterceptor) {
    // A null result from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.noAuthHttpClient(noHeadersClient, defaultHeaderInterceptor));
  }
}
