/*
 * Hands Dagger the Moshi enum adapter for search-summary resource sort values, taken from the
 * module held in the field.
 */
package com.solvolio.data.network.librarysearchapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySearchApiEnumAdapterModule_ProvideSearchSummaryResourceSortAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibrarySearchApiEnumAdapterModule module;

  public EnumJsonAdapter<?> get() {
    return provideSearchSummaryResourceSortAdapter$network_release(module);
  }

  /**
   * Static form lets callers obtain the adapter from any module instance without building a
   * factory; a null return from the module throws a NullPointerException.
   */
  public static EnumJsonAdapter<?> provideSearchSummaryResourceSortAdapter$network_release(
      LibrarySearchApiEnumAdapterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideSearchSummaryResourceSortAdapter$network_release());
  }
}
