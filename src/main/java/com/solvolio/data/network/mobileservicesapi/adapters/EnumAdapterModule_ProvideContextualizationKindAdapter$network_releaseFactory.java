/*
 * Supplies the Moshi EnumJsonAdapter for contextualization kinds by delegating to
 * EnumAdapterModule. The factory holds only the module and no providers, so each get() call goes
 * back to the module for its adapter.
 */
package com.solvolio.data.network.mobileservicesapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideContextualizationKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private final EnumAdapterModule module;

  public EnumAdapterModule_ProvideContextualizationKindAdapter$network_releaseFactory(
      EnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideContextualizationKindAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideContextualizationKindAdapter$network_release(
      EnumAdapterModule instance) {
    // The module's result is null-checked and an exception is thrown on null, so this path never
    // yields a null adapter.
    return Preconditions.checkNotNullFromProvides(instance.provideContextualizationKindAdapter$network_release());
  }
}
