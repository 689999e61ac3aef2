/*
 * Builds PrayersApi objects for dependency injection from four providers: a
 * MobileReaderCaller.Factory, a Moshi instance, a CrashReportManager and a CoroutineDispatcher.
 * create only stores the providers. Each get asks every provider for one value, in constructor
 * order, and passes them to newInstance, which runs the PrayersApi constructor.
 */
package com.solvolio.data.xamarin.prayersapi.client;

import com.solvolio.data.tracking.crash.CrashReportManager;
import com.solvolio.data.xamarin.MobileReaderCaller;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PrayersApi_Factory implements Factory<PrayersApi> {
  private final Provider<MobileReaderCaller.Factory> factoryProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<CrashReportManager> crashReportManagerProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Private, so instances come only from create; no provider is resolved until get runs.
   */
  private PrayersApi_Factory(Provider<MobileReaderCaller.Factory> factoryProvider,
      Provider<Moshi> moshiProvider, Provider<CrashReportManager> crashReportManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.factoryProvider = factoryProvider;
    this.moshiProvider = moshiProvider;
    this.crashReportManagerProvider = crashReportManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public PrayersApi get() {
    // Every call yields a new PrayersApi; any sharing of dependencies comes from what the
    // providers return.
    return newInstance(factoryProvider.get(), moshiProvider.get(), crashReportManagerProvider.get(), ioDispatcherProvider.get());
  }

  public static PrayersApi_Factory create(Provider<MobileReaderCaller.Factory> factoryProvider,
      Provider<Moshi> moshiProvider, Provider<CrashReportManager> crashReportManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new PrayersApi_Factory(factoryProvider, moshiProvider, crashReportManagerProvider, ioDispatcherProvider);
  }

  /**
   * Lets code that already holds the four dependencies build a PrayersApi without providers.
   */
  public static PrayersApi newInstance(MobileReaderCaller.Factory factory, Moshi moshi,
      CrashReportManager crashReportManager, CoroutineDispatcher ioDispatcher) {
    return new PrayersApi(factory, moshi, crashReportManager, ioDispatcher);
  }
}
