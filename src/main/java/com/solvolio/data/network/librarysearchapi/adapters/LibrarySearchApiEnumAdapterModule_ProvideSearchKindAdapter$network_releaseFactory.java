/*
 * Supplies the search-kind EnumJsonAdapter from LibrarySearchApiEnumAdapterModule. get() holds
 * only the module and delegates to the static method, which asks it for the adapter on every call.
 */
package com.solvolio.data.network.librarysearchapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySearchApiEnumAdapterModule_ProvideSearchKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibrarySearchApiEnumAdapterModule module;

  public LibrarySearchApiEnumAdapterModule_ProvideSearchKindAdapter$network_releaseFactory(
      LibrarySearchApiEnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideSearchKindAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideSearchKindAdapter$network_release(
      LibrarySearchApiEnumAdapterModule module) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // instead of passing the null on.
    return Preconditions.checkNotNullFromProvides(module.provideSearchKindAdapter$network_release());
  }
}
