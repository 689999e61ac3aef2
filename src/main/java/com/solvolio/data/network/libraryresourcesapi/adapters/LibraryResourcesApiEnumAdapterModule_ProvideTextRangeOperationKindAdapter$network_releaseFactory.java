/*
 * Supplies the EnumJsonAdapter for text-range operation kinds. get() delegates to the static
 * method, which calls the module's provider method on every call, so whether the adapter is shared
 * depends only on that method.
 */
package com.solvolio.data.network.libraryresourcesapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibraryResourcesApiEnumAdapterModule_ProvideTextRangeOperationKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibraryResourcesApiEnumAdapterModule module;

  public LibraryResourcesApiEnumAdapterModule_ProvideTextRangeOperationKindAdapter$network_releaseFactory(
      LibraryResourcesApiEnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideTextRangeOperationKindAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideTextRangeOperationKindAdapter$network_release(
      LibraryResourcesApiEnumAdapterModule module) {
    // A module method that returns null makes checkNotNullFromProvides throw a
    // NullPointerException, and get() never returns null.
    return Preconditions.checkNotNullFromProvides(module.provideTextRangeOperationKindAdapter$network_release());
  }
}
