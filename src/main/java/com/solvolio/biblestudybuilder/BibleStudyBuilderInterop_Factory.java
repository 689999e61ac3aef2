/*
 * Builds a BibleStudyBuilderInterop from three caller-supplied values (the WebView, listener and
 * handler) plus eight dependencies taken from providers. On every call, get() fetches each
 * provider again and forwards all eleven values to newInstance. newInstance is a direct
 * constructor call with the arguments in the same order. BibleStudyBuilderInterop_Factory_Impl
 * holds one of these and routes its create calls here.
 */
package com.solvolio.biblestudybuilder;

import android.webkit.WebView;

import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.core.android.network.INetworkConnectivityMonitor;
import com.solvolio.core.android.network.Network;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.webcomponent.logosinterop.CommonInterop;
import com.solvolio.digitallibrary.IKeyLinkManager;
import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BibleStudyBuilderInterop_Factory {
  private  Provider<CommonInterop.Factory> commonInteropFactoryProvider;

  private  Provider<Moshi> moshiProvider;

  private  Provider<SettingsModel> settingsModelProvider;

  private  Provider<ILicenseManager> licenseManagerProvider;

  private  Provider<IKeyLinkManager> keyLinkManagerProvider;

  private  Provider<CoroutineDispatcher> ioDispatcherProvider;

  private  Provider<Network> networkProvider;

  private  Provider<INetworkConnectivityMonitor> networkMonitorProvider;

  // Runtime arguments come first, then the provider values. That order must match the
  // BibleStudyBuilderInterop constructor parameter by parameter.
  public BibleStudyBuilderInterop get(WebView webView, BibleStudyInteropListener listener,
      BibleStudyInteropHandler handler) {
    return newInstance(webView, listener, handler, commonInteropFactoryProvider.get(), moshiProvider.get(), settingsModelProvider.get(), licenseManagerProvider.get(), keyLinkManagerProvider.get(), ioDispatcherProvider.get(), networkProvider.get(), networkMonitorProvider.get());
  }

  // Static and independent of the provider fields, so it can build an interop from values already
  // in hand. It adds no checks of its own.
  public static BibleStudyBuilderInterop newInstance(WebView webView,
      BibleStudyInteropListener listener, BibleStudyInteropHandler handler,
      CommonInterop.Factory commonInteropFactory, Moshi moshi, SettingsModel settingsModel,
      ILicenseManager licenseManager, IKeyLinkManager keyLinkManager,
      CoroutineDispatcher ioDispatcher, Network network,
      INetworkConnectivityMonitor networkMonitor) {
    return new BibleStudyBuilderInterop(webView, listener, handler, commonInteropFactory, moshi, settingsModel, licenseManager, keyLinkManager, ioDispatcher, network, networkMonitor);
  }
}
