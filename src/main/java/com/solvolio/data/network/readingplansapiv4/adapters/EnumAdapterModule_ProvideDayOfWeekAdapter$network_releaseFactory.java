/*
 * Supplies the DayOfWeek EnumJsonAdapter by asking the EnumAdapterModule for it on each get call.
 * The module is its only dependency.
 */
package com.solvolio.data.network.readingplansapiv4.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideDayOfWeekAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideDayOfWeekAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideDayOfWeekAdapter$network_release(EnumAdapterModule instance) {
    // The module method decides the enum type and its fallback behaviour. A null result raises an
    // exception here.
    return Preconditions.checkNotNullFromProvides(instance.provideDayOfWeekAdapter$network_release());
  }
}
