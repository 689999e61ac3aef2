/*
 * Exposes the adapter from the module's provideAutoCompleteIconKindAdapter$network_release to
 * Dagger as an EnumJsonAdapter. The get method delegates to the static helper, which calls that
 * module method on the stored module instance and rejects a null result.
 */
package com.solvolio.data.network.libraryautocompleteapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibraryAutoCompleteApiEnumAdapterModule_ProvideAutoCompleteIconKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibraryAutoCompleteApiEnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideAutoCompleteIconKindAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideAutoCompleteIconKindAdapter$network_release(
      LibraryAutoCompleteApiEnumAdapterModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a missing adapter fails here instead of later during JSON parsing.
    return Preconditions.checkNotNullFromProvides(instance.provideAutoCompleteIconKindAdapter$network_release());
  }
}
