/*
 * Exposes the module's app action kind enum JSON adapter as a Factory; get delegates to the static
 * method, which calls the module each time without caching.
 */
package com.solvolio.data.network.assistantapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AssistantApiEnumAdapterModule_ProvideAppActionKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private AssistantApiEnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideAppActionKindAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideAppActionKindAdapter$network_release(
      AssistantApiEnumAdapterModule instance) {
    // A null adapter from the module triggers NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideAppActionKindAdapter$network_release());
  }
}
