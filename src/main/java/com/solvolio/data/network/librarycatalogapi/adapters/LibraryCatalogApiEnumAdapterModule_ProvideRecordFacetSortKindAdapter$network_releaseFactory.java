/*
 * Gives Dagger the EnumJsonAdapter from the module's
 * provideRecordFacetSortKindAdapter$network_release. The get method passes the stored module to
 * the static helper, which calls that method and checks that the adapter is not null.
 */
package com.solvolio.data.network.librarycatalogapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibraryCatalogApiEnumAdapterModule_ProvideRecordFacetSortKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibraryCatalogApiEnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideRecordFacetSortKindAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideRecordFacetSortKindAdapter$network_release(
      LibraryCatalogApiEnumAdapterModule instance) {
    // Throws a NullPointerException through checkNotNullFromProvides when the module yields null,
    // surfacing the fault at injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideRecordFacetSortKindAdapter$network_release());
  }
}
