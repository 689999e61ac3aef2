/*
 * Supplies the query-syntax-version EnumJsonAdapter from LibrarySearchApiEnumAdapterModule. get()
 * has no provider dependencies and asks the module for the adapter through the static method every
 * time.
 */
package com.solvolio.data.network.librarysearchapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySearchApiEnumAdapterModule_ProvideQuerySyntaxVersionAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibrarySearchApiEnumAdapterModule module;

  public LibrarySearchApiEnumAdapterModule_ProvideQuerySyntaxVersionAdapter$network_releaseFactory(
      LibrarySearchApiEnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideQuerySyntaxVersionAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideQuerySyntaxVersionAdapter$network_release(
      LibrarySearchApiEnumAdapterModule module) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException, so an
    // adapter is returned or the call fails here.
    return Preconditions.checkNotNullFromProvides(module.provideQuerySyntaxVersionAdapter$network_release());
  }
}
