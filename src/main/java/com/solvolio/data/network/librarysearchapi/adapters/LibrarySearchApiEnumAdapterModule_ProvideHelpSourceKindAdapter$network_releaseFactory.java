/*
 * Supplies the help-source-kind EnumJsonAdapter: get() uses only the stored module and calls the
 * static method, which asks that module for the adapter on every call.
 */
package com.solvolio.data.network.librarysearchapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySearchApiEnumAdapterModule_ProvideHelpSourceKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibrarySearchApiEnumAdapterModule module;

  public LibrarySearchApiEnumAdapterModule_ProvideHelpSourceKindAdapter$network_releaseFactory(
      LibrarySearchApiEnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideHelpSourceKindAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideHelpSourceKindAdapter$network_release(
      LibrarySearchApiEnumAdapterModule module) {
    // The wildcard return type leaves the enum choice to the module method.
    // checkNotNullFromProvides throws a NullPointerException if that method returns null.
    return Preconditions.checkNotNullFromProvides(module.provideHelpSourceKindAdapter$network_release());
  }
}
