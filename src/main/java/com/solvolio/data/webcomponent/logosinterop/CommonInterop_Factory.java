/*
 * Builds CommonInterop objects by combining an injected analytics tracker and Moshi instance with
 * a LogosInterop that the caller supplies at call time.
 */
package com.solvolio.data.webcomponent.logosinterop;

import com.solvolio.data.tracking.AnalyticsTracker;
import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

public final class CommonInterop_Factory {
  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<Moshi> moshiProvider;

  /**
   * Each call asks both providers again, so whether instances are shared depends on their
   * bindings. logosInterop is passed through unchanged.
   */
  public CommonInterop get(LogosInterop logosInterop) {
    return newInstance(analyticsTrackerProvider.get(), moshiProvider.get(), logosInterop);
  }

  public static CommonInterop newInstance(AnalyticsTracker analyticsTracker, Moshi moshi,
      LogosInterop logosInterop) {
    return new CommonInterop(analyticsTracker, moshi, logosInterop);
  }
}
