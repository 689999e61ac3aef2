/*
 * Supplies the Moshi enum adapter for error level values by delegating to EnumAdapterModule.
 */
package com.solvolio.data.network.machinetranslationapi.v1.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideErrorLevelAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  public EnumJsonAdapter<?> get() {
    return provideErrorLevelAdapter$network_release(module);
  }

  /**
   * The module is asked again on every call, and a null result is rejected with a
   * NullPointerException.
   */
  public static EnumJsonAdapter<?> provideErrorLevelAdapter$network_release(EnumAdapterModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideErrorLevelAdapter$network_release());
  }
}
