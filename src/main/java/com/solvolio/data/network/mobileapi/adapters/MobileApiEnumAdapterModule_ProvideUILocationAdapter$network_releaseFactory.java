/*
 * Supplies the UI location EnumJsonAdapter: get() passes the stored module to the static method,
 * which asks the module for the adapter and rejects null.
 */
package com.solvolio.data.network.mobileapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MobileApiEnumAdapterModule_ProvideUILocationAdapter$network_releaseFactory
    implements Factory<EnumJsonAdapter<?>> {
  private MobileApiEnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideUILocationAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideUILocationAdapter$network_release(
      MobileApiEnumAdapterModule module) {
    // checkNotNullFromProvides raises NullPointerException on a null return, keeping null out of
    // the adapter's users.
    return Preconditions.checkNotNullFromProvides(module.provideUILocationAdapter$network_release());
  }
}
