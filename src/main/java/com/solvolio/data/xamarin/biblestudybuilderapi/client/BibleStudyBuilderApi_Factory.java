/*
 * Builds BibleStudyBuilderApi objects for injection by pulling a caller factory, a Moshi instance,
 * a crash-report manager and a coroutine dispatcher from four providers and handing them to the
 * constructor.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.client;

import com.solvolio.data.tracking.crash.CrashReportManager;
import com.solvolio.data.xamarin.MobileReaderCaller;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class BibleStudyBuilderApi_Factory implements Factory<BibleStudyBuilderApi> {
  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<MobileReaderCaller.Factory> factoryProvider;

  private Provider<CrashReportManager> crashReportManagerProvider;

  @Override
  public BibleStudyBuilderApi get() {
    // Java evaluates arguments left to right, so the providers are queried in constructor order
    // (factory, Moshi, crash manager, dispatcher), not field order, and each call constructs a new
    // API object.
    return newInstance(factoryProvider.get(), moshiProvider.get(), crashReportManagerProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Static path that skips the providers entirely; the argument order must match the constructor.
   */
  public static BibleStudyBuilderApi newInstance(MobileReaderCaller.Factory factory, Moshi moshi,
      CrashReportManager crashReportManager, CoroutineDispatcher ioDispatcher) {
    return new BibleStudyBuilderApi(factory, moshi, crashReportManager, ioDispatcher);
  }
}
