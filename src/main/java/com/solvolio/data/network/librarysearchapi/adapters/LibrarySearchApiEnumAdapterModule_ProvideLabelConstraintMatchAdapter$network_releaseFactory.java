/*
 * Supplies the label-constraint-match EnumJsonAdapter from LibrarySearchApiEnumAdapterModule.
 * get() takes no provider and delegates to the static method, which calls the module method each
 * time.
 */
package com.solvolio.data.network.librarysearchapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySearchApiEnumAdapterModule_ProvideLabelConstraintMatchAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibrarySearchApiEnumAdapterModule module;

  public LibrarySearchApiEnumAdapterModule_ProvideLabelConstraintMatchAdapter$network_releaseFactory(
      LibrarySearchApiEnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideLabelConstraintMatchAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideLabelConstraintMatchAdapter$network_release(
      LibrarySearchApiEnumAdapterModule module) {
    // A null from provideLabelConstraintMatchAdapter$network_release makes this throw a
    // NullPointerException. A non-null adapter is returned unchanged.
    return Preconditions.checkNotNullFromProvides(module.provideLabelConstraintMatchAdapter$network_release());
  }
}
