/*
 * Dagger factory for the OkHttpClient that uses ClientOnlyAuthInterceptor. get fetches the
 * unauthenticated client and that interceptor from providers, and NetworkingModule.INSTANCE builds
 * the client from them.
 */
package com.solvolio.data.network.infrastructure;

import com.solvolio.data.network.infrastructure.interceptors.ClientOnlyAuthInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkingModule_ClientOnlyAuthenticatingClientFactory implements Factory<OkHttpClient> {
  private Provider<ClientOnlyAuthInterceptor> clientOnlyAuthInterceptorProvider;

  private Provider<OkHttpClient> unauthenticatedHttpClientProvider;

  @Override
  public OkHttpClient get() {
    // The unauthenticated client comes first, matching the module method's parameter order.
    return clientOnlyAuthenticatingClient(unauthenticatedHttpClientProvider.get(), clientOnlyAuthInterceptorProvider.get());
  }

  public static OkHttpClient clientOnlyAuthenticatingClient(OkHttpClient unauthenticatedHttpClient,
      ClientOnlyAuthInterceptor clientOnlyAuthInterceptor) {
    // A null from the module throws NullPointerException here rather than being injected.
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.clientOnlyAuthenticatingClient(unauthenticatedHttpClient, clientOnlyAuthInterceptor));
  }
}
