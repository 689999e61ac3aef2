/*
 * Supplies SearchWebViewClient objects that combine an Android Context, a URL scheme interceptor,
 * a search app command factory, the workspace manager and the screen navigator. get() draws one
 * value from each of the five providers in constructor order and passes them to newInstance, which
 * calls the constructor, so every get() returns a newly built client. Code that already holds the
 * five collaborators can call newInstance directly.
 */
package com.solvolio.commonlogos.search.view;

import android.content.Context;

import com.solvolio.data.webcomponent.logosinterop.LogosUrlSchemeInterceptor;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.utility.navigation.SearchAppCommandFactory;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SearchWebViewClient_Factory implements Factory<SearchWebViewClient> {
  private final Provider<Context> contextProvider;

  private final Provider<LogosUrlSchemeInterceptor> logosUrlSchemeInterceptorProvider;

  private final Provider<SearchAppCommandFactory> searchAppCommandFactoryProvider;

  private final Provider<IWorkspaceManager> workspaceManagerProvider;

  private final Provider<ScreenNavigator> screenNavigatorProvider;

  public SearchWebViewClient_Factory(Provider<Context> contextProvider,
      Provider<LogosUrlSchemeInterceptor> logosUrlSchemeInterceptorProvider,
      Provider<SearchAppCommandFactory> searchAppCommandFactoryProvider,
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<ScreenNavigator> screenNavigatorProvider) {
    this.contextProvider = contextProvider;
    this.logosUrlSchemeInterceptorProvider = logosUrlSchemeInterceptorProvider;
    this.searchAppCommandFactoryProvider = searchAppCommandFactoryProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
  }

  @Override
  public SearchWebViewClient get() {
    // Java evaluates the five get() calls left to right. If one provider throws, the providers to
    // its left have already been asked and no client is constructed.
    return newInstance(contextProvider.get(), logosUrlSchemeInterceptorProvider.get(), searchAppCommandFactoryProvider.get(), workspaceManagerProvider.get(), screenNavigatorProvider.get());
  }

  public static SearchWebViewClient newInstance(Context context,
      LogosUrlSchemeInterceptor logosUrlSchemeInterceptor,
      SearchAppCommandFactory searchAppCommandFactory, IWorkspaceManager workspaceManager,
      ScreenNavigator screenNavigator) {
    return new SearchWebViewClient(context, logosUrlSchemeInterceptor, searchAppCommandFactory, workspaceManager, screenNavigator);
  }
}
