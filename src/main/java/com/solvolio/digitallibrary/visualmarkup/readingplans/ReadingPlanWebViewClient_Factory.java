/*
 * Builds ReadingPlanWebViewClient for Dagger.
 */
package com.solvolio.digitallibrary.visualmarkup.readingplans;

import com.solvolio.data.webcomponent.logosinterop.LogosUrlSchemeInterceptor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReadingPlanWebViewClient_Factory implements Factory<ReadingPlanWebViewClient> {
  private Provider<LogosUrlSchemeInterceptor> logosUrlSchemeInterceptorProvider;

  @Override
  public ReadingPlanWebViewClient get() {
    // The interceptor is read from its provider at each call, and a new client is returned every
    // time; nothing is cached in this factory.
    return newInstance(logosUrlSchemeInterceptorProvider.get());
  }

  public static ReadingPlanWebViewClient newInstance(
      LogosUrlSchemeInterceptor logosUrlSchemeInterceptor) {
    return new ReadingPlanWebViewClient(logosUrlSchemeInterceptor);
  }
}
