/*
 * Builds AiAssistantWebViewClient objects from five providers fixed at construction plus an
 * allowedUrlStart string chosen per call. AiAssistantWebViewClient_Factory_Impl wraps it so
 * callers use the AiAssistantWebViewClient.Factory interface, and each get returns a new client.
 */
package com.solvolio.aiassistant;

import android.content.Context;

import com.solvolio.data.webcomponent.logosinterop.LogosUrlSchemeInterceptor;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.utility.view.popup.linkpreview.LinkPreviewPopup;

import dagger.internal.Provider;

public final class AiAssistantWebViewClient_Factory {
    private Provider<Context> contextProvider;
    private Provider<ILibraryCatalog> libraryCatalogProvider;
    private Provider<LinkPreviewPopup.Factory> linkPreviewPopupFactoryProvider;
    private Provider<LogosUrlSchemeInterceptor> logosUrlSchemeInterceptorProvider;
    private Provider<ScreenNavigator> screenNavigatorProvider;

    /**
     * Only stores the providers; nothing is resolved until get is called, so creating the factory
     * does not create any dependency.
     */
    public AiAssistantWebViewClient_Factory(Provider<Context> contextProvider, Provider<ILibraryCatalog> libraryCatalogProvider, Provider<LinkPreviewPopup.Factory> linkPreviewPopupFactoryProvider, Provider<LogosUrlSchemeInterceptor> logosUrlSchemeInterceptorProvider, Provider<ScreenNavigator> screenNavigatorProvider) {
        this.contextProvider = contextProvider;
        this.libraryCatalogProvider = libraryCatalogProvider;
        this.linkPreviewPopupFactoryProvider = linkPreviewPopupFactoryProvider;
        this.logosUrlSchemeInterceptorProvider = logosUrlSchemeInterceptorProvider;
        this.screenNavigatorProvider = screenNavigatorProvider;
    }

    public AiAssistantWebViewClient get(String allowedUrlStart) {
        // The constructor takes the link preview popup factory before the URL scheme interceptor,
        // but newInstance takes them the other way round; this line swaps them, so both orders
        // must be kept consistent when either signature changes.
        return newInstance(this.contextProvider.get(), this.libraryCatalogProvider.get(), this.logosUrlSchemeInterceptorProvider.get(), this.linkPreviewPopupFactoryProvider.get(), this.screenNavigatorProvider.get(), allowedUrlStart);
    }

    public static AiAssistantWebViewClient newInstance(Context context, ILibraryCatalog libraryCatalog, LogosUrlSchemeInterceptor logosUrlSchemeInterceptor, LinkPreviewPopup.Factory linkPreviewPopupFactory, ScreenNavigator screenNavigator, String allowedUrlStart) {
        return new AiAssistantWebViewClient(context, libraryCatalog, logosUrlSchemeInterceptor, linkPreviewPopupFactory, screenNavigator, allowedUrlStart);
    }
}
