/*
 * Supplies NotificationApi instances to Dagger, building each from the same four kinds of
 * dependency that MobileReaderApi takes: a MobileReaderCaller.Factory, Moshi, a CrashReportManager
 * and a CoroutineDispatcher.
 */
package com.solvolio.data.xamarin.notificationapi.client;

import com.solvolio.data.tracking.crash.CrashReportManager;
import com.solvolio.data.xamarin.MobileReaderCaller;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class NotificationApi_Factory implements Factory<NotificationApi> {
  private Provider<MobileReaderCaller.Factory> factoryProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<CrashReportManager> crashReportManagerProvider;

  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  @Override
  public NotificationApi get() {
    // Each get reads all four providers and constructs a new NotificationApi, with no instance
    // kept between calls.
    return newInstance(factoryProvider.get(), moshiProvider.get(), crashReportManagerProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Direct construction path that takes resolved values rather than providers.
   */
  public static NotificationApi newInstance(MobileReaderCaller.Factory factory, Moshi moshi,
      CrashReportManager crashReportManager, CoroutineDispatcher ioDispatcher) {
    return new NotificationApi(factory, moshi, crashReportManager, ioDispatcher);
  }
}
