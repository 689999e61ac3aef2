/*
 * Dagger factory for the Moshi enum adapter that handles app family values. It holds the
 * EnumAdapterModule given at construction, and get delegates to the static method.
 */
package com.solvolio.data.network.machinetranslationapi.v1.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideAppFamilyAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  public EnumAdapterModule_ProvideAppFamilyAdapter$network_releaseFactory(EnumAdapterModule module) {
    this.module = module;
  }

  public EnumJsonAdapter<?> get() {
    return provideAppFamilyAdapter$network_release(module);
  }

  /**
   * Throws a NullPointerException if the module returns null; nothing is cached between calls.
   */
  public static EnumJsonAdapter<?> provideAppFamilyAdapter$network_release(EnumAdapterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideAppFamilyAdapter$network_release());
  }
}
