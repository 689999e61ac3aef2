/*
 * Supports assisted creation of DelaySendAmplitudePlugin. It does not implement Factory, because
 * two values must come from the caller. The delay and the prior-collections flag are supplied per
 * call, while the preferences, Moshi, IO dispatcher and clock come from providers at that moment.
 */
package com.solvolio.data.tracking.plugins;

import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DelaySendAmplitudePlugin_Factory {
  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  private Provider<Clock> clockProvider;

  /**
   * Caller arguments come first, then the four provided dependencies, matching the constructor's
   * order.
   */
  public DelaySendAmplitudePlugin get(double delay, boolean enablePriorCollections) {
    return newInstance(delay, enablePriorCollections, sharedPreferencesProvider.get(), moshiProvider.get(), ioDispatcherProvider.get(), clockProvider.get());
  }

  public static DelaySendAmplitudePlugin newInstance(double delay, boolean enablePriorCollections,
      SharedPreferences sharedPreferences, Moshi moshi, CoroutineDispatcher ioDispatcher,
      Clock clock) {
    return new DelaySendAmplitudePlugin(delay, enablePriorCollections, sharedPreferences, moshi, ioDispatcher, clock);
  }
}
