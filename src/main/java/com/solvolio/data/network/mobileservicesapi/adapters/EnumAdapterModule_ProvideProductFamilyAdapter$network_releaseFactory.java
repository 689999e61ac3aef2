/*
 * Obtains the EnumJsonAdapter for product families from EnumAdapterModule. The factory's only
 * state is the module it was built with, and every get() call forwards to that module.
 */
package com.solvolio.data.network.mobileservicesapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideProductFamilyAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private final EnumAdapterModule module;

  public EnumAdapterModule_ProvideProductFamilyAdapter$network_releaseFactory(
      EnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideProductFamilyAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideProductFamilyAdapter$network_release(
      EnumAdapterModule instance) {
    // If the module method yields null, this throws instead of handing null to whatever requested
    // the adapter.
    return Preconditions.checkNotNullFromProvides(instance.provideProductFamilyAdapter$network_release());
  }
}
