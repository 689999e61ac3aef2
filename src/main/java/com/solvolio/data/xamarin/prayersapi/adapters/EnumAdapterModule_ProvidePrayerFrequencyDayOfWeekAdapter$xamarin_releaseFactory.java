/*
 * Supplies the EnumJsonAdapter for prayer frequency day-of-week values by delegating to
 * EnumAdapterModule. get forwards the stored module to the static method, which asks the module
 * for the adapter and rejects a null result.
 */
package com.solvolio.data.xamarin.prayersapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvidePrayerFrequencyDayOfWeekAdapter$xamarin_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private final EnumAdapterModule module;

  /**
   * Private, so create is the only way to obtain this factory.
   */
  private EnumAdapterModule_ProvidePrayerFrequencyDayOfWeekAdapter$xamarin_releaseFactory(
      EnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return providePrayerFrequencyDayOfWeekAdapter$xamarin_release(module);
  }

  public static EnumAdapterModule_ProvidePrayerFrequencyDayOfWeekAdapter$xamarin_releaseFactory create(
      EnumAdapterModule module) {
    return new EnumAdapterModule_ProvidePrayerFrequencyDayOfWeekAdapter$xamarin_releaseFactory(module);
  }

  public static EnumJsonAdapter<?> providePrayerFrequencyDayOfWeekAdapter$xamarin_release(
      EnumAdapterModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // missing adapter fails here rather than later during JSON handling.
    return Preconditions.checkNotNullFromProvides(instance.providePrayerFrequencyDayOfWeekAdapter$xamarin_release());
  }
}
