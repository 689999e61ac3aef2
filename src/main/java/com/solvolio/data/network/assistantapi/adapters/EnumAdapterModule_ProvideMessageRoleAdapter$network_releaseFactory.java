/*
 * Supplies an EnumJsonAdapter from the held EnumAdapterModule. get passes the module to the static
 * method, which calls provideMessageRoleAdapter$network_release and throws if that returns null.
 */
package com.solvolio.data.network.assistantapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideMessageRoleAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideMessageRoleAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideMessageRoleAdapter$network_release(
      EnumAdapterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMessageRoleAdapter$network_release());
  }
}
