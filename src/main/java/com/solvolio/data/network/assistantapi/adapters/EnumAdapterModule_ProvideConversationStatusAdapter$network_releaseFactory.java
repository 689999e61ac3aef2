/*
 * Supplies an EnumJsonAdapter from the held EnumAdapterModule. get passes the module to the static
 * method, which calls provideConversationStatusAdapter$network_release and throws if that yields
 * null.
 */
package com.solvolio.data.network.assistantapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideConversationStatusAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideConversationStatusAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideConversationStatusAdapter$network_release(
      EnumAdapterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideConversationStatusAdapter$network_release());
  }
}
