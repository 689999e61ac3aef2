/*
 * Supplies the citation-style EnumJsonAdapter from LibraryResourcesApiEnumAdapterModule. get()
 * needs no provider and delegates to the static method, so each get() calls the module method
 * again.
 */
package com.solvolio.data.network.libraryresourcesapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibraryResourcesApiEnumAdapterModule_ProvideCitationStyleAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibraryResourcesApiEnumAdapterModule module;

  public LibraryResourcesApiEnumAdapterModule_ProvideCitationStyleAdapter$network_releaseFactory(
      LibraryResourcesApiEnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideCitationStyleAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideCitationStyleAdapter$network_release(
      LibraryResourcesApiEnumAdapterModule module) {
    // The return type is EnumJsonAdapter<?>, so the module method decides which enum the adapter
    // handles. A null from that method throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideCitationStyleAdapter$network_release());
  }
}
