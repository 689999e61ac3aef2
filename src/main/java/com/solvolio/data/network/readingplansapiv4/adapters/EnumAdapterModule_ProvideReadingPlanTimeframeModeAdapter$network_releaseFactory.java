/*
 * Supplies the EnumJsonAdapter for the reading plan timeframe mode. On every get call, the factory
 * simply invokes the corresponding EnumAdapterModule method.
 */
package com.solvolio.data.network.readingplansapiv4.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideReadingPlanTimeframeModeAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideReadingPlanTimeframeModeAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideReadingPlanTimeframeModeAdapter$network_release(
      EnumAdapterModule instance) {
    // The wildcard type hides which enum is adapted; the module method fixes it. A null return
    // throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideReadingPlanTimeframeModeAdapter$network_release());
  }
}
