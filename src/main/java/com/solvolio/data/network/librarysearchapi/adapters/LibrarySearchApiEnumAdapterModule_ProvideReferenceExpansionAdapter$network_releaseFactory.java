/*
 * Supplies the reference-expansion EnumJsonAdapter: get() forwards to the static method, which
 * calls the module's provideReferenceExpansionAdapter$network_release on each call, so reuse
 * depends only on that method.
 */
package com.solvolio.data.network.librarysearchapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySearchApiEnumAdapterModule_ProvideReferenceExpansionAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibrarySearchApiEnumAdapterModule module;

  public LibrarySearchApiEnumAdapterModule_ProvideReferenceExpansionAdapter$network_releaseFactory(
      LibrarySearchApiEnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideReferenceExpansionAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideReferenceExpansionAdapter$network_release(
      LibrarySearchApiEnumAdapterModule module) {
    // The enum handled by the returned EnumJsonAdapter<?> is fixed inside the module method. A
    // null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideReferenceExpansionAdapter$network_release());
  }
}
