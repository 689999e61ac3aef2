/*
 * Creates LogosUrlSchemeInterceptor instances for Dagger, each built around whatever OkHttpClient
 * the provider returns at that moment.
 */
package com.solvolio.data.webcomponent.logosinterop;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class LogosUrlSchemeInterceptor_Factory implements Factory<LogosUrlSchemeInterceptor> {
  private Provider<OkHttpClient> httpClientProvider;

  @Override
  public LogosUrlSchemeInterceptor get() {
    return newInstance(httpClientProvider.get());
  }

  /**
   * Builds an interceptor from an explicit client without going through the provider.
   */
  public static LogosUrlSchemeInterceptor newInstance(OkHttpClient httpClient) {
    return new LogosUrlSchemeInterceptor(httpClient);
  }
}
