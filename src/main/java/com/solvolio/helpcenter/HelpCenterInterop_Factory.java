/*
 * Builds HelpCenterInterop objects that need one value chosen by the caller, the
 * IHelpCenterInteropReceiver, plus six dependencies drawn from providers. The static create method
 * stores the providers. get then pulls a value from each and passes everything to newInstance,
 * which calls the HelpCenterInterop constructor. Because it offers get(receiver) instead of a
 * no-argument get, HelpCenterInterop_Factory_Impl adapts it to the HelpCenterInterop.Factory
 * interface.
 */
package com.solvolio.helpcenter;

import android.content.Context;

import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.core.android.network.INetworkConnectivityMonitor;
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient;
import com.solvolio.data.webcomponent.logosinterop.CommonInterop;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HelpCenterInterop_Factory  {
  private final Provider<Context> contextProvider;

  private final Provider<LibrarySearchApiClient> librarySearchApiClientProvider;

  private final Provider<INetworkConnectivityMonitor> networkMonitorProvider;

  private final Provider<ScreenNavigator> screenNavigatorProvider;

  private final Provider<SettingsModel> settingsModelProvider;

  private final Provider<CommonInterop.Factory> commonInteropFactoryProvider;

  // Private, so instances come only from the static create method.
  private HelpCenterInterop_Factory(Provider<Context> contextProvider,
      Provider<LibrarySearchApiClient> librarySearchApiClientProvider,
      Provider<INetworkConnectivityMonitor> networkMonitorProvider,
      Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<SettingsModel> settingsModelProvider,
      Provider<CommonInterop.Factory> commonInteropFactoryProvider) {
    this.contextProvider = contextProvider;
    this.librarySearchApiClientProvider = librarySearchApiClientProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.settingsModelProvider = settingsModelProvider;
    this.commonInteropFactoryProvider = commonInteropFactoryProvider;
  }

  // Providers are read on every call, so each interop receives whatever each provider returns at
  // that moment; the receiver is passed through unchanged.
  public HelpCenterInterop get(IHelpCenterInteropReceiver interopReceiver) {
    return newInstance(interopReceiver, contextProvider.get(), librarySearchApiClientProvider.get(), networkMonitorProvider.get(), screenNavigatorProvider.get(), settingsModelProvider.get(), commonInteropFactoryProvider.get());
  }

  public static HelpCenterInterop_Factory create(Provider<Context> contextProvider,
      Provider<LibrarySearchApiClient> librarySearchApiClientProvider,
      Provider<INetworkConnectivityMonitor> networkMonitorProvider,
      Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<SettingsModel> settingsModelProvider,
      Provider<CommonInterop.Factory> commonInteropFactoryProvider) {
    return new HelpCenterInterop_Factory(contextProvider, librarySearchApiClientProvider, networkMonitorProvider, screenNavigatorProvider, settingsModelProvider, commonInteropFactoryProvider);
  }

  // Parameters follow the HelpCenterInterop constructor, receiver first, so a caller can build an
  // interop from explicit values without any providers.
  public static HelpCenterInterop newInstance(IHelpCenterInteropReceiver interopReceiver,
      Context context, LibrarySearchApiClient librarySearchApiClient,
      INetworkConnectivityMonitor networkMonitor, ScreenNavigator screenNavigator,
      SettingsModel settingsModel, CommonInterop.Factory commonInteropFactory) {
    return new HelpCenterInterop(interopReceiver, context, librarySearchApiClient, networkMonitor, screenNavigator, settingsModel, commonInteropFactory);
  }
}
