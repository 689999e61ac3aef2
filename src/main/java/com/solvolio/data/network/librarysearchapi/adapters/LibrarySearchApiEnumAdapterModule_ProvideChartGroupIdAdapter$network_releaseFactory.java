/*
 * Supplies the chart-group-id EnumJsonAdapter from LibrarySearchApiEnumAdapterModule. get()
 * delegates to the static method, and each call asks the module for the adapter again.
 */
package com.solvolio.data.network.librarysearchapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySearchApiEnumAdapterModule_ProvideChartGroupIdAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibrarySearchApiEnumAdapterModule module;

  public LibrarySearchApiEnumAdapterModule_ProvideChartGroupIdAdapter$network_releaseFactory(
      LibrarySearchApiEnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideChartGroupIdAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideChartGroupIdAdapter$network_release(
      LibrarySearchApiEnumAdapterModule module) {
    // The module method alone chooses the concrete enum behind EnumJsonAdapter<?>. A null result
    // throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideChartGroupIdAdapter$network_release());
  }
}
