/*
 * Supplies the app-platform EnumJsonAdapter: get() forwards to the static method, which calls the
 * module's provideAppPlatformAdapter$network_release on each call.
 */
package com.solvolio.data.network.librarysearchapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySearchApiEnumAdapterModule_ProvideAppPlatformAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibrarySearchApiEnumAdapterModule module;

  public LibrarySearchApiEnumAdapterModule_ProvideAppPlatformAdapter$network_releaseFactory(
      LibrarySearchApiEnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideAppPlatformAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideAppPlatformAdapter$network_release(
      LibrarySearchApiEnumAdapterModule module) {
    // checkNotNullFromProvides throws a NullPointerException if that module method returns null,
    // so get() either returns an adapter or throws.
    return Preconditions.checkNotNullFromProvides(module.provideAppPlatformAdapter$network_release());
  }
}
