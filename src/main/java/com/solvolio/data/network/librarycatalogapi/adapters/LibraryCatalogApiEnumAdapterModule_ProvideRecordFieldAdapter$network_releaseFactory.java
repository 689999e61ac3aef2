/*
 * Provides Dagger with the EnumJsonAdapter returned by the module's
 * provideRecordFieldAdapter$network_release. The get method delegates to the static helper, which
 * invokes the module and null-checks its result.
 */
package com.solvolio.data.network.librarycatalogapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibraryCatalogApiEnumAdapterModule_ProvideRecordFieldAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibraryCatalogApiEnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideRecordFieldAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideRecordFieldAdapter$network_release(
      LibraryCatalogApiEnumAdapterModule instance) {
    // checkNotNullFromProvides turns a null adapter from the module into an immediate
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRecordFieldAdapter$network_release());
  }
}
