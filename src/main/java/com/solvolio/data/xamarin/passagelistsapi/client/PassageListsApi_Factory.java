/*
 * Builds PassageListsApi objects for dependency injection from four providers: a
 * MobileReaderCaller.Factory, a Moshi instance, a CrashReportManager and a CoroutineDispatcher.
 * Callers obtain the factory through create, which only stores the providers. Each get then pulls
 * one value from every provider, in constructor order, and hands them to newInstance, which runs
 * the PassageListsApi constructor.
 */
package com.solvolio.data.xamarin.passagelistsapi.client;

import com.solvolio.data.tracking.crash.CrashReportManager;
import com.solvolio.data.xamarin.MobileReaderCaller;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PassageListsApi_Factory implements Factory<PassageListsApi> {
  private final Provider<MobileReaderCaller.Factory> factoryProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<CrashReportManager> crashReportManagerProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Private, so instances come only from create; the providers are kept unresolved, so no
   * dependency is built until get runs.
   */
  private PassageListsApi_Factory(Provider<MobileReaderCaller.Factory> factoryProvider,
      Provider<Moshi> moshiProvider, Provider<CrashReportManager> crashReportManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.factoryProvider = factoryProvider;
    this.moshiProvider = moshiProvider;
    this.crashReportManagerProvider = crashReportManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public PassageListsApi get() {
    // Each call constructs a new PassageListsApi; whether its dependencies are shared depends on
    // what the providers return.
    return newInstance(factoryProvider.get(), moshiProvider.get(), crashReportManagerProvider.get(), ioDispatcherProvider.get());
  }

  public static PassageListsApi_Factory create(Provider<MobileReaderCaller.Factory> factoryProvider,
      Provider<Moshi> moshiProvider, Provider<CrashReportManager> crashReportManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new PassageListsApi_Factory(factoryProvider, moshiProvider, crashReportManagerProvider, ioDispatcherProvider);
  }

  /**
   * Lets code that already holds the four dependencies build the object without wrapping them in
   * providers.
   */
  public static PassageListsApi newInstance(MobileReaderCaller.Factory factory, Moshi moshi,
      CrashReportManager crashReportManager, CoroutineDispatcher ioDispatcher) {
    return new PassageListsApi(factory, moshi, crashReportManager, ioDispatcher);
  }
}
