/*
 * Dagger factory for the authenticating OkHttpClient. get pulls the unauthenticated client,
 * HttpClientAuthInterceptor and UnauthenticatedInterceptor from their providers and hands them to
 * NetworkingModule.INSTANCE, which builds the result. The static method builds the same client
 * from values the caller already has.
 */
package com.solvolio.data.network.infrastructure;

import com.solvolio.data.network.infrastructure.interceptors.HttpClientAuthInterceptor;
import com.solvolio.data.network.infrastructure.interceptors.UnauthenticatedInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkingModule_AuthenticatingHttpClientFactory implements Factory<OkHttpClient> {
  private Provider<HttpClientAuthInterceptor> authInterceptorProvider;

  private Provider<OkHttpClient> unauthenticatedHttpClientProvider;

  private Provider<UnauthenticatedInterceptor> unauthenticatedInterceptorProvider;

  @Override
  public OkHttpClient get() {
    // Every call asks all three providers again and reruns the module method, passing arguments in
    // its parameter order rather than field order.
    return authenticatingHttpClient(unauthenticatedHttpClientProvider.get(), authInterceptorProvider.get(), unauthenticatedInterceptorProvider.get());
  }

  public static OkHttpClient authenticatingHttpClient(OkHttpClient unauthenticatedHttpClient,
      HttpClientAuthInterceptor authInterceptor,
      UnauthenticatedInterceptor unauthenticatedInterceptor) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so the
    // failure happens here instead of at first use.
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.authenticatingHttpClient(unauthenticatedHttpClient, authInterceptor, unauthenticatedInterceptor));
  }
}
