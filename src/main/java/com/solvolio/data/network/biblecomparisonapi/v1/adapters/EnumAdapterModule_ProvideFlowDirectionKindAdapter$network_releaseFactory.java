/*
 * Supplies an EnumJsonAdapter from this package's EnumAdapterModule. get passes the held module to
 * the static method, which calls provideFlowDirectionKindAdapter$network_release and throws on a
 * null result.
 */
package com.solvolio.data.network.biblecomparisonapi.v1.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideFlowDirectionKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideFlowDirectionKindAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideFlowDirectionKindAdapter$network_release(
      EnumAdapterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFlowDirectionKindAdapter$network_release());
  }
}
