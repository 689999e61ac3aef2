/*
 * Supplies the case-sensitivity EnumJsonAdapter from LibrarySearchApiEnumAdapterModule. get()
 * holds only the module and delegates to the static method, which asks the module again on every
 * call.
 */
package com.solvolio.data.network.librarysearchapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySearchApiEnumAdapterModule_ProvideCaseSensitivityAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibrarySearchApiEnumAdapterModule module;

  public LibrarySearchApiEnumAdapterModule_ProvideCaseSensitivityAdapter$network_releaseFactory(
      LibrarySearchApiEnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideCaseSensitivityAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideCaseSensitivityAdapter$network_release(
      LibrarySearchApiEnumAdapterModule module) {
    // Because the return type is a wildcard adapter, the module method fixes the enum. Here a null
    // result is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideCaseSensitivityAdapter$network_release());
  }
}
