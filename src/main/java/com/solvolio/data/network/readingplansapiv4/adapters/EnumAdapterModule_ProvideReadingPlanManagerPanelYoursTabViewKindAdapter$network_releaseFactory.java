/*
 * Supplies the EnumJsonAdapter for the view kind of the "yours" tab in the reading plan manager
 * panel. Each get call forwards to the EnumAdapterModule, which needs no other dependency.
 */
package com.solvolio.data.network.readingplansapiv4.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideReadingPlanManagerPanelYoursTabViewKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideReadingPlanManagerPanelYoursTabViewKindAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideReadingPlanManagerPanelYoursTabViewKindAdapter$network_release(
      EnumAdapterModule instance) {
    // The module method alone determines which enum the adapter handles. A null result throws at
    // resolution time instead of reaching Moshi.
    return Preconditions.checkNotNullFromProvides(instance.provideReadingPlanManagerPanelYoursTabViewKindAdapter$network_release());
  }
}
