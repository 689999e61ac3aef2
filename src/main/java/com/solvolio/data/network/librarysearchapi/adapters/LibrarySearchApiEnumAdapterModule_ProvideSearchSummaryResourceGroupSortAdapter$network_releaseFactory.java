/*
 * Supplies Dagger with the Moshi enum adapter for search-summary resource group sort values. It
 * keeps the LibrarySearchApiEnumAdapterModule passed to its constructor, and get routes through
 * the static provide method so both paths share one null check.
 */
package com.solvolio.data.network.librarysearchapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySearchApiEnumAdapterModule_ProvideSearchSummaryResourceGroupSortAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibrarySearchApiEnumAdapterModule module;

  public LibrarySearchApiEnumAdapterModule_ProvideSearchSummaryResourceGroupSortAdapter$network_releaseFactory(LibrarySearchApiEnumAdapterModule module) {
    this.module = module;
  }

  public EnumJsonAdapter<?> get() {
    return provideSearchSummaryResourceGroupSortAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideSearchSummaryResourceGroupSortAdapter$network_release(
      LibrarySearchApiEnumAdapterModule module) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a missing adapter fails when it is injected rather than later during JSON parsing.
    return Preconditions.checkNotNullFromProvides(module.provideSearchSummaryResourceGroupSortAdapter$network_release());
  }
}
