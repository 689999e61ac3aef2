/*
 * Supplies the EnumJsonAdapter for prayer list status values. get delegates to the static method,
 * which asks the stored EnumAdapterModule for the adapter and refuses a null one.
 */
package com.solvolio.data.xamarin.prayersapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvidePrayerListStatusAdapter$xamarin_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private final EnumAdapterModule module;

  /**
   * Private; obtain instances through create.
   */
  private EnumAdapterModule_ProvidePrayerListStatusAdapter$xamarin_releaseFactory(
      EnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return providePrayerListStatusAdapter$xamarin_release(module);
  }

  public static EnumAdapterModule_ProvidePrayerListStatusAdapter$xamarin_releaseFactory create(
      EnumAdapterModule module) {
    return new EnumAdapterModule_ProvidePrayerListStatusAdapter$xamarin_releaseFactory(module);
  }

  public static EnumJsonAdapter<?> providePrayerListStatusAdapter$xamarin_release(
      EnumAdapterModule instance) {
    // checkNotNullFromProvides turns a null return from the module into an immediate
    // NullPointerException instead of passing null on to whoever requested the adapter.
    return Preconditions.checkNotNullFromProvides(instance.providePrayerListStatusAdapter$xamarin_release());
  }
}
