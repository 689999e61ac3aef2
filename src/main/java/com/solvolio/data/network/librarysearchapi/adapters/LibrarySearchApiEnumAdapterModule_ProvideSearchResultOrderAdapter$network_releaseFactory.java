/*
 * Supplies the search-result-order EnumJsonAdapter: get() needs no provider and calls the static
 * method, which invokes the module's provider method on every call.
 */
package com.solvolio.data.network.librarysearchapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySearchApiEnumAdapterModule_ProvideSearchResultOrderAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibrarySearchApiEnumAdapterModule module;

  public LibrarySearchApiEnumAdapterModule_ProvideSearchResultOrderAdapter$network_releaseFactory(
      LibrarySearchApiEnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideSearchResultOrderAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideSearchResultOrderAdapter$network_release(
      LibrarySearchApiEnumAdapterModule module) {
    // The wildcard return type leaves the concrete enum to the module method.
    // checkNotNullFromProvides throws a NullPointerException on null, so get() never returns null.
    return Preconditions.checkNotNullFromProvides(module.provideSearchResultOrderAdapter$network_release());
  }
}
