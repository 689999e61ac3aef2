/*
 * Supplies an EnumJsonAdapter from the held EnumAdapterModule. get passes the module to the static
 * method, which calls provideAppActionKindAdapter$network_release and throws if it returns null.
 */
package com.solvolio.data.network.assistantapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideAppActionKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideAppActionKindAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideAppActionKindAdapter$network_release(
      EnumAdapterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppActionKindAdapter$network_release());
  }
}
