/*
 * Dagger factory for the Moshi EnumJsonAdapter of ReportKind. get() forwards the stored module to
 * the static helper, which asks the module for the adapter.
 */
package com.solvolio.data.network.libraryreportsapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibraryReportsApiEnumAdapterModule_ProvideReportKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibraryReportsApiEnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideReportKindAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideReportKindAdapter$network_release(
      LibraryReportsApiEnumAdapterModule instance) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideReportKindAdapter$network_release());
  }
}
