/*
 * Supplies an EnumJsonAdapter from this package's EnumAdapterModule. get passes the held module to
 * the static method, which calls provideComparisonKindAdapter$network_release and throws on a null
 * result.
 */
package com.solvolio.data.network.biblecomparisonapi.v1.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideComparisonKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideComparisonKindAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideComparisonKindAdapter$network_release(
      EnumAdapterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideComparisonKindAdapter$network_release());
  }
}
