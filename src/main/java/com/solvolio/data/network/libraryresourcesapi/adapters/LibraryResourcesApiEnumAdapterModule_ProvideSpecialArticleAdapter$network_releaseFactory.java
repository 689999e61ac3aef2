/*
 * Supplies the special-article EnumJsonAdapter: get() forwards to the static method, which calls
 * the module's provideSpecialArticleAdapter$network_release on every call. No other dependency is
 * involved.
 */
package com.solvolio.data.network.libraryresourcesapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibraryResourcesApiEnumAdapterModule_ProvideSpecialArticleAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibraryResourcesApiEnumAdapterModule module;

  public LibraryResourcesApiEnumAdapterModule_ProvideSpecialArticleAdapter$network_releaseFactory(
      LibraryResourcesApiEnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideSpecialArticleAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideSpecialArticleAdapter$network_release(
      LibraryResourcesApiEnumAdapterModule module) {
    // checkNotNullFromProvides passes a non-null adapter through unchanged. A null makes it throw
    // a NullPointerException, so callers never receive a null adapter.
    return Preconditions.checkNotNullFromProvides(module.provideSpecialArticleAdapter$network_release());
  }
}
