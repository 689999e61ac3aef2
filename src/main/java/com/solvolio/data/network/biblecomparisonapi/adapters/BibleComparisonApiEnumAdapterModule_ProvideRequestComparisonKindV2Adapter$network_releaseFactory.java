/*
 * Supplies the V2 request-comparison-kind EnumJsonAdapter from
 * BibleComparisonApiEnumAdapterModule. Each get() call goes through the static method, which needs
 * only the module.
 */
package com.solvolio.data.network.biblecomparisonapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BibleComparisonApiEnumAdapterModule_ProvideRequestComparisonKindV2Adapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private BibleComparisonApiEnumAdapterModule module;

  @Override
    public EnumJsonAdapter<?> get() {
    return provideRequestComparisonKindV2Adapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideRequestComparisonKindV2Adapter$network_release(
      BibleComparisonApiEnumAdapterModule module) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException, so a
    // missing adapter fails here, not during JSON parsing.
    return Preconditions.checkNotNullFromProvides(module.provideRequestComparisonKindV2Adapter$network_release());
  }
}
