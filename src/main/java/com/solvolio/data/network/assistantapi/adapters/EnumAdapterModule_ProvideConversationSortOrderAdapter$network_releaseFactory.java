/*
 * Supplies an EnumJsonAdapter by calling provideConversationSortOrderAdapter$network_release on
 * the held EnumAdapterModule. get hands the module to the static method, where a null result fails
 * the not-null check.
 */
package com.solvolio.data.network.assistantapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideConversationSortOrderAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideConversationSortOrderAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideConversationSortOrderAdapter$network_release(
      EnumAdapterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideConversationSortOrderAdapter$network_release());
  }
}
