/*
 * Hands Dagger the EnumJsonAdapter built by the module's
 * provideAutoCompleteKindAdapter$network_release. The get method forwards the stored module to the
 * static helper, which invokes that method and null-checks the adapter it returns.
 */
package com.solvolio.data.network.libraryautocompleteapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibraryAutoCompleteApiEnumAdapterModule_ProvideAutoCompleteKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibraryAutoCompleteApiEnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideAutoCompleteKindAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideAutoCompleteKindAdapter$network_release(
      LibraryAutoCompleteApiEnumAdapterModule instance) {
    // A null adapter from the module raises a NullPointerException here rather than being injected
    // into a JSON setup.
    return Preconditions.checkNotNullFromProvides(instance.provideAutoCompleteKindAdapter$network_release());
  }
}
