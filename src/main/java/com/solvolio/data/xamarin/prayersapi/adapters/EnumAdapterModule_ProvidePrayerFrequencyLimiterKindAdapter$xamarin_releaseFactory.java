/*
 * Supplies the EnumJsonAdapter for prayer frequency limiter kinds. get passes the stored
 * EnumAdapterModule to the static method, which calls the module's provider method and checks that
 * the adapter it returns is not null.
 */
package com.solvolio.data.xamarin.prayersapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvidePrayerFrequencyLimiterKindAdapter$xamarin_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private final EnumAdapterModule module;

  /**
   * Private; instances come only from create, which just wraps the given module.
   */
  private EnumAdapterModule_ProvidePrayerFrequencyLimiterKindAdapter$xamarin_releaseFactory(
      EnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return providePrayerFrequencyLimiterKindAdapter$xamarin_release(module);
  }

  public static EnumAdapterModule_ProvidePrayerFrequencyLimiterKindAdapter$xamarin_releaseFactory create(
      EnumAdapterModule module) {
    return new EnumAdapterModule_ProvidePrayerFrequencyLimiterKindAdapter$xamarin_releaseFactory(module);
  }

  public static EnumJsonAdapter<?> providePrayerFrequencyLimiterKindAdapter$xamarin_release(
      EnumAdapterModule instance) {
    // A null adapter from the module triggers a NullPointerException here instead of being handed
    // to the caller.
    return Preconditions.checkNotNullFromProvides(instance.providePrayerFrequencyLimiterKindAdapter$xamarin_release());
  }
}
