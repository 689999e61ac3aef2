/*
 * Supplies HelpCenterWebViewClient instances built from four provided dependencies. The static
 * create method stores the providers. get reads one value from each provider on every call and
 * passes them to newInstance, which calls the HelpCenterWebViewClient constructor.
 */
package com.solvolio.helpcenter;

import android.content.Context;

import com.solvolio.data.webcomponent.logosinterop.LogosUrlSchemeInterceptor;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HelpCenterWebViewClient_Factory implements Factory<HelpCenterWebViewClient> {
  private final Provider<Context> contextProvider;

  private final Provider<ILibraryCatalog> libraryCatalogProvider;

  private final Provider<LogosUrlSchemeInterceptor> logosUrlSchemeInterceptorProvider;

  private final Provider<ScreenNavigator> screenNavigatorProvider;

  // Private, so instances come only from the static create method.
  private HelpCenterWebViewClient_Factory(Provider<Context> contextProvider,
      Provider<ILibraryCatalog> libraryCatalogProvider,
      Provider<LogosUrlSchemeInterceptor> logosUrlSchemeInterceptorProvider,
      Provider<ScreenNavigator> screenNavigatorProvider) {
    this.contextProvider = contextProvider;
    this.libraryCatalogProvider = libraryCatalogProvider;
    this.logosUrlSchemeInterceptorProvider = logosUrlSchemeInterceptorProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
  }

  @Override
  public HelpCenterWebViewClient get() {
    return newInstance(contextProvider.get(), libraryCatalogProvider.get(), logosUrlSchemeInterceptorProvider.get(), screenNavigatorProvider.get());
  }

  public static HelpCenterWebViewClient_Factory create(Provider<Context> contextProvider,
      Provider<ILibraryCatalog> libraryCatalogProvider,
      Provider<LogosUrlSchemeInterceptor> logosUrlSchemeInterceptorProvider,
      Provider<ScreenNavigator> screenNavigatorProvider) {
    return new HelpCenterWebViewClient_Factory(contextProvider, libraryCatalogProvider, logosUrlSchemeInterceptorProvider, screenNavigatorProvider);
  }

  // Takes explicit values in the constructor's order, so a client can be built without any
  // providers.
  public static HelpCenterWebViewClient newInstance(Context context, ILibraryCatalog libraryCatalog,
      LogosUrlSchemeInterceptor logosUrlSchemeInterceptor, ScreenNavigator screenNavigator) {
    return new HelpCenterWebViewClient(context, libraryCatalog, logosUrlSchemeInterceptor, screenNavigator);
  }
}
