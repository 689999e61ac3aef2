/*
 * Dagger Factory that hands out the EnumJsonAdapter from
 * EnumAdapterModule.provideResultSummaryFailureReasonAdapter$webcomponent_release; get() and the
 * static method take the same path.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideResultSummaryFailureReasonAdapter$webcomponent_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideResultSummaryFailureReasonAdapter$webcomponent_release(module);
  }

  public static EnumJsonAdapter<?> provideResultSummaryFailureReasonAdapter$webcomponent_release(
      EnumAdapterModule instance) {
    // checkNotNullFromProvides makes a null module result throw, so this method returns either a
    // non-null adapter or nothing.
    return Preconditions.checkNotNullFromProvides(instance.provideResultSummaryFailureReasonAdapter$webcomponent_release());
  }
}
