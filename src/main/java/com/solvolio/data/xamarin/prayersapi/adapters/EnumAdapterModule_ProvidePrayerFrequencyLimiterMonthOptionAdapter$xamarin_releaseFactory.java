/*
 * Supplies the EnumJsonAdapter for prayer frequency limiter month options. create wraps an
 * EnumAdapterModule, and each get routes through the static method, which calls the module's
 * provider method and verifies the result is not null before returning it.
 */
package com.solvolio.data.xamarin.prayersapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvidePrayerFrequencyLimiterMonthOptionAdapter$xamarin_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private final EnumAdapterModule module;

  /**
   * Private, so the only entry point is create.
   */
  private EnumAdapterModule_ProvidePrayerFrequencyLimiterMonthOptionAdapter$xamarin_releaseFactory(
      EnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return providePrayerFrequencyLimiterMonthOptionAdapter$xamarin_release(module);
  }

  public static EnumAdapterModule_ProvidePrayerFrequencyLimiterMonthOptionAdapter$xamarin_releaseFactory create(
      EnumAdapterModule module) {
    return new EnumAdapterModule_ProvidePrayerFrequencyLimiterMonthOptionAdapter$xamarin_releaseFactory(module);
  }

  public static EnumJsonAdapter<?> providePrayerFrequencyLimiterMonthOptionAdapter$xamarin_release(
      EnumAdapterModule instance) {
    // Throws a NullPointerException if the module yields null, so a missing adapter surfaces at
    // the point of provision.
    return Preconditions.checkNotNullFromProvides(instance.providePrayerFrequencyLimiterMonthOptionAdapter$xamarin_release());
  }
}
