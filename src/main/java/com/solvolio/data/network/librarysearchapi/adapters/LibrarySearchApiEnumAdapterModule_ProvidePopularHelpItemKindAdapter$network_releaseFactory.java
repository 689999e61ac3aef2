/*
 * Supplies the popular-help-item-kind EnumJsonAdapter: get() delegates to the static method, which
 * calls the stored LibrarySearchApiEnumAdapterModule on every call.
 */
package com.solvolio.data.network.librarysearchapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySearchApiEnumAdapterModule_ProvidePopularHelpItemKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibrarySearchApiEnumAdapterModule module;

  public LibrarySearchApiEnumAdapterModule_ProvidePopularHelpItemKindAdapter$network_releaseFactory(
      LibrarySearchApiEnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return providePopularHelpItemKindAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> providePopularHelpItemKindAdapter$network_release(
      LibrarySearchApiEnumAdapterModule module) {
    // The module method chooses the concrete enum behind EnumJsonAdapter<?>. If it returns null,
    // checkNotNullFromProvides throws a NullPointerException, so get() never returns null.
    return Preconditions.checkNotNullFromProvides(module.providePopularHelpItemKindAdapter$network_release());
  }
}
