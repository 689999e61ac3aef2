/*
 * Produces FavoritesApi objects for injection by resolving a caller factory, Moshi, a crash-report
 * manager and a coroutine dispatcher from providers and passing them to the constructor.
 */
package com.solvolio.data.xamarin.favoritesapi.client;

import com.solvolio.data.tracking.crash.CrashReportManager;
import com.solvolio.data.xamarin.MobileReaderCaller;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class FavoritesApi_Factory implements Factory<FavoritesApi> {
  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<MobileReaderCaller.Factory> factoryProvider;

  private Provider<CrashReportManager> crashReportManagerProvider;

  @Override
  public FavoritesApi get() {
    // Arguments are evaluated left to right, so the factory provider is queried first and the
    // dispatcher last; each call returns a newly constructed FavoritesApi.
    return newInstance(factoryProvider.get(), moshiProvider.get(), crashReportManagerProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Builds the API directly from ready values; the parameter order is the one the constructor
   * expects.
   */
  public static FavoritesApi newInstance(MobileReaderCaller.Factory factory, Moshi moshi,
      CrashReportManager crashReportManager, CoroutineDispatcher ioDispatcher) {
    return new FavoritesApi(factory, moshi, crashReportManager, ioDispatcher);
  }
}
