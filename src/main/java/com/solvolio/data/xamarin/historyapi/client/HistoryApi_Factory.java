/*
 * Produces HistoryApi objects for injection: get resolves a caller factory, Moshi, a crash-report
 * manager and a coroutine dispatcher from providers and passes them to the constructor.
 */
package com.solvolio.data.xamarin.historyapi.client;

import com.solvolio.data.tracking.crash.CrashReportManager;
import com.solvolio.data.xamarin.MobileReaderCaller;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class HistoryApi_Factory implements Factory<HistoryApi> {
  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<MobileReaderCaller.Factory> factoryProvider;

  private Provider<CrashReportManager> crashReportManagerProvider;

  @Override
  public HistoryApi get() {
    // Providers are queried in the order the arguments appear, not the order the fields are
    // declared; each call constructs a new HistoryApi.
    return newInstance(factoryProvider.get(), moshiProvider.get(), crashReportManagerProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Direct construction from ready values, bypassing the providers; the argument order must match
   * the constructor.
   */
  public static HistoryApi newInstance(MobileReaderCaller.Factory factory, Moshi moshi,
      CrashReportManager crashReportManager, CoroutineDispatcher ioDispatcher) {
    return new HistoryApi(factory, moshi, crashReportManager, ioDispatcher);
  }
}
