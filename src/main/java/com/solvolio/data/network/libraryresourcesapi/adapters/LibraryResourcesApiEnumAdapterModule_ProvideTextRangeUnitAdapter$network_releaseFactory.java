/*
 * Supplies the text-range-unit EnumJsonAdapter: get() takes no provider and calls the static
 * method, which asks LibraryResourcesApiEnumAdapterModule for the adapter on each call.
 */
package com.solvolio.data.network.libraryresourcesapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibraryResourcesApiEnumAdapterModule_ProvideTextRangeUnitAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibraryResourcesApiEnumAdapterModule module;

  public LibraryResourcesApiEnumAdapterModule_ProvideTextRangeUnitAdapter$network_releaseFactory(
      LibraryResourcesApiEnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideTextRangeUnitAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideTextRangeUnitAdapter$network_release(
      LibraryResourcesApiEnumAdapterModule module) {
    // The wildcard return type leaves the choice of enum to the module method. A null from that
    // method is turned into a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.provideTextRangeUnitAdapter$network_release());
  }
}
