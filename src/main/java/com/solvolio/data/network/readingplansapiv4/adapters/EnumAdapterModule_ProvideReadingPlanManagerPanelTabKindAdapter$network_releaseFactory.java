/*
 * Supplies the EnumJsonAdapter for the reading plan manager panel tab kind. On each get call, the
 * EnumAdapterModule's matching method is invoked with no arguments.
 */
package com.solvolio.data.network.readingplansapiv4.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideReadingPlanManagerPanelTabKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideReadingPlanManagerPanelTabKindAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideReadingPlanManagerPanelTabKindAdapter$network_release(
      EnumAdapterModule instance) {
    // The adapter's enum type and its handling of unknown values come from the module method. A
    // null return is rejected here with an exception.
    return Preconditions.checkNotNullFromProvides(instance.provideReadingPlanManagerPanelTabKindAdapter$network_release());
  }
}
