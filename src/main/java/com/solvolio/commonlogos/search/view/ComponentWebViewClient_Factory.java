/*
 * Builds ComponentWebViewClient instances by joining three dependencies, each taken from its own
 * Provider, with two values the caller supplies on every call: a base URL and a flag for
 * converting internal hrefs. The constructor only stores the providers. Each get call reads them
 * and forwards everything to the static newInstance, which runs the client constructor.
 */
package com.solvolio.commonlogos.search.view;

import com.solvolio.data.webcomponent.logosinterop.LogosUrlSchemeInterceptor;
import com.solvolio.navigation.SearchAppCommandFactory;
import com.solvolio.workspace.IWorkspaceManager;

import javax.inject.Provider;

public final class ComponentWebViewClient_Factory {
  private Provider<LogosUrlSchemeInterceptor> logosUrlSchemeInterceptorProvider;
  private Provider<SearchAppCommandFactory> searchAppCommandFactoryProvider;
  private Provider<IWorkspaceManager> workspaceManagerProvider;

  public ComponentWebViewClient_Factory(Provider<LogosUrlSchemeInterceptor> logosUrlSchemeInterceptorProvider,
      Provider<SearchAppCommandFactory> searchAppCommandFactoryProvider,
      Provider<IWorkspaceManager> workspaceManagerProvider) {
    this.logosUrlSchemeInterceptorProvider = logosUrlSchemeInterceptorProvider;
    this.searchAppCommandFactoryProvider = searchAppCommandFactoryProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
  }

  /**
   * Each call asks every provider for a value, so whether clients share those dependencies depends
   * on how the providers are scoped.
   */
  public ComponentWebViewClient get(String baseUrl,boolean convertInternalHrefs) {
    return newInstance(logosUrlSchemeInterceptorProvider.get(), searchAppCommandFactoryProvider.get(), workspaceManagerProvider.get(), baseUrl,convertInternalHrefs);
  }

  /**
   * Static so that callers who already hold the dependencies can build a client without any
   * providers.
   */
  public static ComponentWebViewClient newInstance(LogosUrlSchemeInterceptor logosUrlSchemeInterceptor, SearchAppCommandFactory searchAppCommandFactory, IWorkspaceManager androidWorkspaceManager, String baseUrl,boolean convertInternalHrefs) {
    return new ComponentWebViewClient(logosUrlSchemeInterceptor, searchAppCommandFactory, androidWorkspaceManager, baseUrl,convertInternalHrefs);
  }
}
