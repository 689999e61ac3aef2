/*
 * Dagger factory for the Moshi enum adapter that handles search-summary resource grouping values.
 */
package com.solvolio.data.network.librarysearchapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySearchApiEnumAdapterModule_ProvideSearchSummaryResourceGroupingAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibrarySearchApiEnumAdapterModule module;

  /**
   * Each call asks the module again; nothing is cached here, so whether callers share one adapter
   * depends on the module method.
   */
  public EnumJsonAdapter<?> get() {
    return provideSearchSummaryResourceGroupingAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideSearchSummaryResourceGroupingAdapter$network_release(
      LibrarySearchApiEnumAdapterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideSearchSummaryResourceGroupingAdapter$network_release());
  }
}
