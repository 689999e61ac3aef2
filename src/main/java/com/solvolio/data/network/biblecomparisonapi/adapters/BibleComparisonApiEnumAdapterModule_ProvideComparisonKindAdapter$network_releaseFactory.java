/*
 * Supplies the comparison-kind EnumJsonAdapter from BibleComparisonApiEnumAdapterModule. get()
 * needs nothing but the module and delegates to the static method.
 */
package com.solvolio.data.network.biblecomparisonapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BibleComparisonApiEnumAdapterModule_ProvideComparisonKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private BibleComparisonApiEnumAdapterModule module;

  @Override
    public EnumJsonAdapter<?> get() {
    return provideComparisonKindAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideComparisonKindAdapter$network_release(BibleComparisonApiEnumAdapterModule module) {
    // A null return from the module throws a NullPointerException. The wildcard type leaves the
    // adapter's enum unnamed at this level.
    return Preconditions.checkNotNullFromProvides(module.provideComparisonKindAdapter$network_release());
  }
}
