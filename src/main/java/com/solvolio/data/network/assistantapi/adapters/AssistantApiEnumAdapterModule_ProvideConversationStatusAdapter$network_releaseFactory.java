/*
 * Provides the conversation status enum JSON adapter: get forwards to a static method that asks
 * the module for the adapter each time, with no caching in between.
 */
package com.solvolio.data.network.assistantapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AssistantApiEnumAdapterModule_ProvideConversationStatusAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private AssistantApiEnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideConversationStatusAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideConversationStatusAdapter$network_release(
      AssistantApiEnumAdapterModule instance) {
    // Null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideConversationStatusAdapter$network_release());
  }
}
