/*
 * Creates a BibleStudyBuilderWebViewClient around a LogosUrlSchemeInterceptor taken from the
 * provider given at construction. get() asks the provider on every call, and newInstance wraps the
 * constructor.
 */
package com.solvolio.biblestudybuilder;

import com.solvolio.data.webcomponent.logosinterop.LogosUrlSchemeInterceptor;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BibleStudyBuilderWebViewClient_Factory implements Factory<BibleStudyBuilderWebViewClient> {
  private final Provider<LogosUrlSchemeInterceptor> logosUrlSchemeInterceptorProvider;

  public BibleStudyBuilderWebViewClient_Factory(
      Provider<LogosUrlSchemeInterceptor> logosUrlSchemeInterceptorProvider) {
    this.logosUrlSchemeInterceptorProvider = logosUrlSchemeInterceptorProvider;
  }

  // Returns a new client each time. Any sharing of the interceptor between clients comes from the
  // provider.
  @Override
  public BibleStudyBuilderWebViewClient get() {
    return newInstance(logosUrlSchemeInterceptorProvider.get());
  }

  public static BibleStudyBuilderWebViewClient newInstance(
      LogosUrlSchemeInterceptor logosUrlSchemeInterceptor) {
    return new BibleStudyBuilderWebViewClient(logosUrlSchemeInterceptor);
  }
}
