/*
 * Supplies the flow-direction-kind EnumJsonAdapter from BibleComparisonApiEnumAdapterModule. get()
 * has no inputs besides the module and routes through the static method.
 */
package com.solvolio.data.network.biblecomparisonapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BibleComparisonApiEnumAdapterModule_ProvideFlowDirectionKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private BibleComparisonApiEnumAdapterModule module;

  @Override
    public EnumJsonAdapter<?> get() {
    return provideFlowDirectionKindAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideFlowDirectionKindAdapter$network_release(
      BibleComparisonApiEnumAdapterModule module) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException, so
    // dependents never receive a null adapter.
    return Preconditions.checkNotNullFromProvides(module.provideFlowDirectionKindAdapter$network_release());
  }
}
