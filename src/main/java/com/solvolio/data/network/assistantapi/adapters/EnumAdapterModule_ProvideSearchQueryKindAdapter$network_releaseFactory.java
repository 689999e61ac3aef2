/*
 * Supplies an EnumJsonAdapter by calling provideSearchQueryKindAdapter$network_release on the held
 * EnumAdapterModule. get routes through the static method, which throws when the module returns
 * null.
 */
package com.solvolio.data.network.assistantapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideSearchQueryKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideSearchQueryKindAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideSearchQueryKindAdapter$network_release(
      EnumAdapterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSearchQueryKindAdapter$network_release());
  }
}
