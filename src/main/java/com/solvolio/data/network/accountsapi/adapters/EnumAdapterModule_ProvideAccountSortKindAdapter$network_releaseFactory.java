/*
 * Hands out the module's account sort kind enum JSON adapter through the Factory interface,
 * calling the module again on every get.
 */
package com.solvolio.data.network.accountsapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideAccountSortKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideAccountSortKindAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideAccountSortKindAdapter$network_release(
      EnumAdapterModule instance) {
    // Throws NullPointerException if the module returns null, so callers never receive a null
    // adapter.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountSortKindAdapter$network_release());
  }
}
