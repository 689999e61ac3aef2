/*
 * Dagger factory that yields the Moshi enum adapter for summary kind values by delegating to the
 * module.
 */
package com.solvolio.data.network.librarysearchapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySearchApiEnumAdapterModule_ProvideSummaryKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibrarySearchApiEnumAdapterModule module;

  public EnumJsonAdapter<?> get() {
    return provideSummaryKindAdapter$network_release(module);
  }

  /**
   * The result is typed EnumJsonAdapter with a wildcard, so callers must cast to use it for a
   * specific enum; a null from the module is rejected.
   */
  public static EnumJsonAdapter<?> provideSummaryKindAdapter$network_release(
      LibrarySearchApiEnumAdapterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideSummaryKindAdapter$network_release());
  }
}
