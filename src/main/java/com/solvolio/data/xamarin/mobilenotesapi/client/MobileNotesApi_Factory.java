/*
 * Builds MobileNotesApi objects for Dagger from four dependencies, an XamarinApi, a Moshi
 * instance, a CrashReportManager and a CoroutineDispatcher, each read from its own Provider.
 */
package com.solvolio.data.xamarin.mobilenotesapi.client;

import com.solvolio.data.tracking.crash.CrashReportManager;
import com.solvolio.data.xamarin.XamarinApi;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class MobileNotesApi_Factory implements Factory<MobileNotesApi> {
  private Provider<XamarinApi> xamarinApiProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<CrashReportManager> crashReportManagerProvider;

  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  @Override
  public MobileNotesApi get() {
    // Each call asks every provider for a value and builds a fresh MobileNotesApi, since this
    // class keeps no instance between calls.
    return newInstance(xamarinApiProvider.get(), moshiProvider.get(), crashReportManagerProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Builds the object straight from values the caller already holds, with no provider lookups.
   */
  public static MobileNotesApi newInstance(XamarinApi xamarinApi, Moshi moshi,
      CrashReportManager crashReportManager, CoroutineDispatcher ioDispatcher) {
    return new MobileNotesApi(xamarinApi, moshi, crashReportManager, ioDispatcher);
  }
}
