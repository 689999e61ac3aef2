/*
 * Supplies the JsonAdapter.Factory that DashboardModule's provideDashboardJsonAdapters returns,
 * and needs nothing besides the module.
 */
package com.solvolio.commonlogos.dashboard;

import com.squareup.moshi.JsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DashboardModule_ProvideDashboardJsonAdaptersFactory implements Factory<JsonAdapter.Factory> {
  private final DashboardModule module;

  public DashboardModule_ProvideDashboardJsonAdaptersFactory(DashboardModule module) {
    this.module = module;
  }

  @Override
  public JsonAdapter.Factory get() {
    // Calls the module again on every get; this class keeps no cached adapter factory.
    return provideDashboardJsonAdapters(module);
  }

  public static DashboardModule_ProvideDashboardJsonAdaptersFactory create(
      DashboardModule module) {
    return new DashboardModule_ProvideDashboardJsonAdaptersFactory(module);
  }

  public static JsonAdapter.Factory provideDashboardJsonAdapters(DashboardModule instance) {
    // A null result from the module throws a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideDashboardJsonAdapters());
  }
}
