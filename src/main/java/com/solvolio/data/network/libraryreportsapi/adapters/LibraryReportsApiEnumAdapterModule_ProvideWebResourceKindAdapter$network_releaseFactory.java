/*
 * Dagger factory for the Moshi EnumJsonAdapter of WebResourceKind. get() forwards the stored
 * module to the static helper, which asks the module for the adapter.
 */
package com.solvolio.data.network.libraryreportsapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibraryReportsApiEnumAdapterModule_ProvideWebResourceKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibraryReportsApiEnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideWebResourceKindAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideWebResourceKindAdapter$network_release(
      LibraryReportsApiEnumAdapterModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideWebResourceKindAdapter$network_release());
  }
}
