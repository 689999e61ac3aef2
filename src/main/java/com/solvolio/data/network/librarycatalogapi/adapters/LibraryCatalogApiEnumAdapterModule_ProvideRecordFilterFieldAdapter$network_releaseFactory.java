/*
 * Supplies the EnumJsonAdapter from the module's provideRecordFilterFieldAdapter$network_release
 * to Dagger. The get method hands the stored module to the static helper, which calls the module
 * method and refuses a null adapter.
 */
package com.solvolio.data.network.librarycatalogapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibraryCatalogApiEnumAdapterModule_ProvideRecordFilterFieldAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibraryCatalogApiEnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideRecordFilterFieldAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideRecordFilterFieldAdapter$network_release(
      LibraryCatalogApiEnumAdapterModule instance) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException here
    // rather than letting the null reach JSON handling.
    return Preconditions.checkNotNullFromProvides(instance.provideRecordFilterFieldAdapter$network_release());
  }
}
