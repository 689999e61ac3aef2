/*
 * Obtains the Moshi enum adapter for text match values from LibrarySearchApiEnumAdapterModule.
 */
package com.solvolio.data.network.librarysearchapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySearchApiEnumAdapterModule_ProvideTextMatchAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibrarySearchApiEnumAdapterModule module;

  public EnumJsonAdapter<?> get() {
    return provideTextMatchAdapter$network_release(module);
  }

  /**
   * Shared by get and direct callers; it throws a NullPointerException instead of returning null
   * when the module yields no adapter.
   */
  public static EnumJsonAdapter<?> provideTextMatchAdapter$network_release(
      LibrarySearchApiEnumAdapterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideTextMatchAdapter$network_release());
  }
}
