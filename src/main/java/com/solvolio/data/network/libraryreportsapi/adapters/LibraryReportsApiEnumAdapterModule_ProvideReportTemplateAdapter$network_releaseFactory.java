/*
 * Dagger factory for the Moshi EnumJsonAdapter of ReportTemplate. get() forwards the stored module
 * to the static helper, which asks the module for the adapter.
 */
package com.solvolio.data.network.libraryreportsapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibraryReportsApiEnumAdapterModule_ProvideReportTemplateAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibraryReportsApiEnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideReportTemplateAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideReportTemplateAdapter$network_release(
      LibraryReportsApiEnumAdapterModule instance) {
    // If the module returns null, NullPointerException is thrown instead of returning it.
    return Preconditions.checkNotNullFromProvides(instance.provideReportTemplateAdapter$network_release());
  }
}
