/*
 * Supplies the EnumJsonAdapter for search kinds by calling EnumAdapterModule's matching method
 * through the static helper. The helper works the same whether it is reached through get() or
 * called directly with a module.
 */
package com.solvolio.data.network.mobileservicesapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideSearchKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private final EnumAdapterModule module;

  public EnumAdapterModule_ProvideSearchKindAdapter$network_releaseFactory(
      EnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideSearchKindAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideSearchKindAdapter$network_release(
      EnumAdapterModule instance) {
    // The null check raises an exception when the module returns null, so a missing adapter fails
    // here.
    return Preconditions.checkNotNullFromProvides(instance.provideSearchKindAdapter$network_release());
  }
}
