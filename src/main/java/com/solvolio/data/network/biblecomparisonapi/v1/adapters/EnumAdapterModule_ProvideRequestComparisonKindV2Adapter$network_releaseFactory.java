/*
 * Supplies an EnumJsonAdapter by calling provideRequestComparisonKindV2Adapter$network_release on
 * the held EnumAdapterModule. get routes through the static method, which rejects a null adapter
 * with the not-null check.
 */
package com.solvolio.data.network.biblecomparisonapi.v1.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideRequestComparisonKindV2Adapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideRequestComparisonKindV2Adapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideRequestComparisonKindV2Adapter$network_release(
      EnumAdapterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRequestComparisonKindV2Adapter$network_release());
  }
}
