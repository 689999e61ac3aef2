/*
 * Builds MobileReaderCaller objects from an endpoint override chosen by the caller plus three
 * injected dependencies: the Xamarin API, a crash report manager and an IO coroutine dispatcher.
 * The constructor sets the providers once, and each get() queries them.
 */
package com.solvolio.data.xamarin;

import com.solvolio.data.tracking.crash.CrashReportManager;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class MobileReaderCaller_Factory {
  private Provider<XamarinApi> xamarinApiProvider;

  private Provider<CrashReportManager> crashReportManagerProvider;

  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  public MobileReaderCaller_Factory(Provider<XamarinApi> xamarinApiProvider,
      Provider<CrashReportManager> crashReportManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.xamarinApiProvider = xamarinApiProvider;
    this.crashReportManagerProvider = crashReportManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * endPointOverride comes from the caller rather than the graph and is passed through unchanged
   * as the first argument. The other three values are fetched from their providers in argument
   * order.
   */
  public MobileReaderCaller get(String endPointOverride) {
    return newInstance(endPointOverride, xamarinApiProvider.get(), crashReportManagerProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Builds a caller directly from all four values, skipping the providers.
   */
  public static MobileReaderCaller newInstance(String endPointOverride, XamarinApi xamarinApi,
      CrashReportManager crashReportManager, CoroutineDispatcher ioDispatcher) {
    return new MobileReaderCaller(endPointOverride, xamarinApi, crashReportManager, ioDispatcher);
  }
}
