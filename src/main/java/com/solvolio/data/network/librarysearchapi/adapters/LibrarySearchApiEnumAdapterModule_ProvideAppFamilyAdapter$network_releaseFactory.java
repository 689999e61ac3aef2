/*
 * Supplies the app-family EnumJsonAdapter from LibrarySearchApiEnumAdapterModule. get() needs no
 * provider and asks the module for the adapter through the static method every time it runs.
 */
package com.solvolio.data.network.librarysearchapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySearchApiEnumAdapterModule_ProvideAppFamilyAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibrarySearchApiEnumAdapterModule module;

  public LibrarySearchApiEnumAdapterModule_ProvideAppFamilyAdapter$network_releaseFactory(
      LibrarySearchApiEnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideAppFamilyAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideAppFamilyAdapter$network_release(
      LibrarySearchApiEnumAdapterModule module) {
    // The enum behind the EnumJsonAdapter<?> is chosen inside the module method. A null result
    // throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideAppFamilyAdapter$network_release());
  }
}
