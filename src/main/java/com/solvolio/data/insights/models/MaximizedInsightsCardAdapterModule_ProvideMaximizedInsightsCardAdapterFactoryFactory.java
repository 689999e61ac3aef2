/*
 * Exposes the JsonAdapter.Factory made by the singleton
 * MaximizedInsightsCardAdapterModule.INSTANCE as an injectable Factory, with get delegating to the
 * static provider method.
 */
package com.solvolio.data.insights.models;

import com.squareup.moshi.JsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MaximizedInsightsCardAdapterModule_ProvideMaximizedInsightsCardAdapterFactoryFactory implements Factory<JsonAdapter.Factory> {
  @Override
  public JsonAdapter.Factory get() {
    return provideMaximizedInsightsCardAdapterFactory();
  }

  public static JsonAdapter.Factory provideMaximizedInsightsCardAdapterFactory() {
    // checkNotNullFromProvides throws if the module returns null, so callers never receive a null
    // factory.
    return Preconditions.checkNotNullFromProvides(MaximizedInsightsCardAdapterModule.INSTANCE.provideMaximizedInsightsCardAdapterFactory());
  }
}
