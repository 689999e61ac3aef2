/*
 * Supplies the chart-group-kind EnumJsonAdapter: get() needs no provider and calls the static
 * method, which calls the module method on every call, so whether the adapter is shared is up to
 * that method.
 */
package com.solvolio.data.network.librarysearchapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySearchApiEnumAdapterModule_ProvideChartGroupKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibrarySearchApiEnumAdapterModule module;

  public LibrarySearchApiEnumAdapterModule_ProvideChartGroupKindAdapter$network_releaseFactory(
      LibrarySearchApiEnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideChartGroupKindAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideChartGroupKindAdapter$network_release(
      LibrarySearchApiEnumAdapterModule module) {
    // checkNotNullFromProvides passes a non-null adapter through and throws a NullPointerException
    // on null.
    return Preconditions.checkNotNullFromProvides(module.provideChartGroupKindAdapter$network_release());
  }
}
