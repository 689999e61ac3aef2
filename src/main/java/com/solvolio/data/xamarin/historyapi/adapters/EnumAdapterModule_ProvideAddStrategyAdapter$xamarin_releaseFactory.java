/*
 * Supplies the add-strategy Moshi enum adapter: get hands the stored EnumAdapterModule to the
 * static provide method, which asks the module for the adapter.
 */
package com.solvolio.data.xamarin.historyapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideAddStrategyAdapter$xamarin_releaseFactory
    implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideAddStrategyAdapter$xamarin_release(module);
  }

  public static EnumJsonAdapter<?> provideAddStrategyAdapter$xamarin_release(
      EnumAdapterModule instance) {
    // Throws NullPointerException if the module yields null, so a null adapter cannot be injected.
    return Preconditions.checkNotNullFromProvides(instance.provideAddStrategyAdapter$xamarin_release());
  }
}
