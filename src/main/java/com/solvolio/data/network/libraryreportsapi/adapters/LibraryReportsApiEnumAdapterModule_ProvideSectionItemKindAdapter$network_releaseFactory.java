/*
 * Dagger factory for the Moshi EnumJsonAdapter of SectionItemKind. get() forwards the stored
 * module to the static helper, which asks the module for the adapter.
 */
package com.solvolio.data.network.libraryreportsapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibraryReportsApiEnumAdapterModule_ProvideSectionItemKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibraryReportsApiEnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideSectionItemKindAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideSectionItemKindAdapter$network_release(
      LibraryReportsApiEnumAdapterModule instance) {
    // A null adapter from the module fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSectionItemKindAdapter$network_release());
  }
}
