/*
 * Supplies the chart-analyzer EnumJsonAdapter: get() takes no dependencies and calls the static
 * method, which calls the module's provider method on every invocation.
 */
package com.solvolio.data.network.librarysearchapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySearchApiEnumAdapterModule_ProvideChartAnalyzerAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibrarySearchApiEnumAdapterModule module;

  public LibrarySearchApiEnumAdapterModule_ProvideChartAnalyzerAdapter$network_releaseFactory(
      LibrarySearchApiEnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideChartAnalyzerAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideChartAnalyzerAdapter$network_release(
      LibrarySearchApiEnumAdapterModule module) {
    // A null from provideChartAnalyzerAdapter$network_release makes checkNotNullFromProvides throw
    // a NullPointerException, so the adapter is never returned as null.
    return Preconditions.checkNotNullFromProvides(module.provideChartAnalyzerAdapter$network_release());
  }
}
