/*
 * Dagger factory that obtains an AnalyticsTracker from the module's provideAnalyticsTracker,
 * passing a Context that get() resolves from its provider on every call.
 */
package com.solvolio.analytics;

import android.content.Context;

import com.solvolio.data.tracking.AnalyticsTracker;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TrackingModule_ProvideAnalyticsTrackerFactory implements Provider {
  private TrackingModule module;

  private javax.inject.Provider<Context> contextProvider;

  public TrackingModule_ProvideAnalyticsTrackerFactory(TrackingModule module,
      javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsTracker get() {
    return provideAnalyticsTracker(module, contextProvider.get());
  }

  public static AnalyticsTracker provideAnalyticsTracker(TrackingModule instance,
      Context context) {
    // A null returned by the module method makes this call throw here rather than being handed to
    // callers.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsTracker(context));
  }
}
