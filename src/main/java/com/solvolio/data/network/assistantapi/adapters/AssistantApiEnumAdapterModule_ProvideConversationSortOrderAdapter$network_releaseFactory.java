/*
 * Supplies the conversation sort order enum JSON adapter by delegating get to a static helper that
 * queries the assistant API adapter module on every call.
 */
package com.solvolio.data.network.assistantapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AssistantApiEnumAdapterModule_ProvideConversationSortOrderAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private AssistantApiEnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideConversationSortOrderAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideConversationSortOrderAdapter$network_release(
      AssistantApiEnumAdapterModule instance) {
    // Rejects a null module result with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideConversationSortOrderAdapter$network_release());
  }
}
