/*
 * Supplies the EnumJsonAdapter for the reading plan frequency mode. get delegates straight to the
 * EnumAdapterModule, with no provider-resolved dependencies involved.
 */
package com.solvolio.data.network.readingplansapiv4.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideReadingPlanFrequencyModeAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideReadingPlanFrequencyModeAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideReadingPlanFrequencyModeAdapter$network_release(
      EnumAdapterModule instance) {
    // The wildcard return type means the enum being adapted is fixed inside the module method. A
    // null return throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideReadingPlanFrequencyModeAdapter$network_release());
  }
}
