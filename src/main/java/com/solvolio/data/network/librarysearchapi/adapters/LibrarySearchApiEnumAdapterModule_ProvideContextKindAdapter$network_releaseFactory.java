/*
 * Supplies the context-kind EnumJsonAdapter from LibrarySearchApiEnumAdapterModule. get() forwards
 * to the static method, which calls provideContextKindAdapter$network_release on the stored module
 * each time.
 */
package com.solvolio.data.network.librarysearchapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySearchApiEnumAdapterModule_ProvideContextKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibrarySearchApiEnumAdapterModule module;

  public LibrarySearchApiEnumAdapterModule_ProvideContextKindAdapter$network_releaseFactory(
      LibrarySearchApiEnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideContextKindAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideContextKindAdapter$network_release(
      LibrarySearchApiEnumAdapterModule module) {
    // A null from the module method raises a NullPointerException, so callers of get() never see
    // null.
    return Preconditions.checkNotNullFromProvides(module.provideContextKindAdapter$network_release());
  }
}
