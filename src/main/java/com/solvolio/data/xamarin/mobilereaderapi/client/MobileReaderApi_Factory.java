/*
 * Creates MobileReaderApi instances for Dagger from a MobileReaderCaller.Factory, a Moshi
 * instance, a CrashReportManager and a CoroutineDispatcher. create stores the four providers, get
 * resolves them in that fixed order and passes the values to newInstance, which calls the
 * constructor. No instance is kept, so each get returns a new MobileReaderApi, and any sharing of
 * the dependencies depends on how their providers are scoped.
 */
package com.solvolio.data.xamarin.mobilereaderapi.client;

import com.solvolio.data.tracking.crash.CrashReportManager;
import com.solvolio.data.xamarin.MobileReaderCaller;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class MobileReaderApi_Factory implements Factory<MobileReaderApi> {
  private final Provider<MobileReaderCaller.Factory> factoryProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<CrashReportManager> crashReportManagerProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Private, so instances come from create, which takes the providers in the same order as these
   * parameters.
   */
  private MobileReaderApi_Factory(Provider<MobileReaderCaller.Factory> factoryProvider,
      Provider<Moshi> moshiProvider, Provider<CrashReportManager> crashReportManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.factoryProvider = factoryProvider;
    this.moshiProvider = moshiProvider;
    this.crashReportManagerProvider = crashReportManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public MobileReaderApi get() {
    // Providers are called left to right, and if one throws, the exception propagates and no api
    // is built.
    return newInstance(factoryProvider.get(), moshiProvider.get(), crashReportManagerProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Only wraps the providers; none of them is asked for a value until get is called.
   */
  public static MobileReaderApi_Factory create(Provider<MobileReaderCaller.Factory> factoryProvider,
      Provider<Moshi> moshiProvider, Provider<CrashReportManager> crashReportManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new MobileReaderApi_Factory(factoryProvider, moshiProvider, crashReportManagerProvider, ioDispatcherProvider);
  }

  /**
   * Lets code that already holds the four values build the api without going through providers.
   */
  public static MobileReaderApi newInstance(MobileReaderCaller.Factory factory, Moshi moshi,
      CrashReportManager crashReportManager, CoroutineDispatcher ioDispatcher) {
    return new MobileReaderApi(factory, moshi, crashReportManager, ioDispatcher);
  }
}
