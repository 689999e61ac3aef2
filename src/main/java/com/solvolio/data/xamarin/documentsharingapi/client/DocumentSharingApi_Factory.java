/*
 * Creates DocumentSharingApi objects for injection from four providers: a MobileReaderCaller
 * factory, Moshi, a crash-report manager and a coroutine dispatcher. create captures the providers
 * once in final fields; each get() then resolves all four and passes the values to newInstance,
 * which calls the constructor. newInstance can also be called directly when the dependencies are
 * already in hand.
 */
package com.solvolio.data.xamarin.documentsharingapi.client;

import com.solvolio.data.tracking.crash.CrashReportManager;
import com.solvolio.data.xamarin.MobileReaderCaller;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Holds providers rather than resolved values, so nothing is fetched until get() runs.
 */
public final class DocumentSharingApi_Factory implements Factory<DocumentSharingApi> {
  private final Provider<MobileReaderCaller.Factory> factoryProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<CrashReportManager> crashReportManagerProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Private so that instances come only through create; the providers are stored as given, with no
   * null check.
   */
  private DocumentSharingApi_Factory(Provider<MobileReaderCaller.Factory> factoryProvider,
      Provider<Moshi> moshiProvider, Provider<CrashReportManager> crashReportManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.factoryProvider = factoryProvider;
    this.moshiProvider = moshiProvider;
    this.crashReportManagerProvider = crashReportManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public DocumentSharingApi get() {
    // Providers are resolved in argument order, left to right, and every call builds a fresh
    // DocumentSharingApi; whether the dependencies themselves are shared depends on each provider.
    return newInstance(factoryProvider.get(), moshiProvider.get(), crashReportManagerProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Static entry point that pairs the four providers with this factory; the parameter order
   * mirrors the constructor, so swapping same-typed arguments would not be caught.
   */
  public static DocumentSharingApi_Factory create(Provider<MobileReaderCaller.Factory> factoryProvider,
      Provider<Moshi> moshiProvider, Provider<CrashReportManager> crashReportManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new DocumentSharingApi_Factory(factoryProvider, moshiProvider, crashReportManagerProvider, ioDispatcherProvider);
  }

  /**
   * Skips the providers; the arguments go straight to the constructor in the same order.
   */
  public static DocumentSharingApi newInstance(MobileReaderCaller.Factory factory, Moshi moshi,
      CrashReportManager crashReportManager, CoroutineDispatcher ioDispatcher) {
    return new DocumentSharingApi(factory, moshi, crashReportManager, ioDispatcher);
  }
}
