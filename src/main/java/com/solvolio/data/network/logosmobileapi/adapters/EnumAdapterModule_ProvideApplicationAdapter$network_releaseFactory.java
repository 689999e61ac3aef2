/*
 * Hands Dagger a Moshi enum adapter: get() passes the held module to the static helper, which
 * calls the module's application provider anew on every request.
 */
package com.solvolio.data.network.logosmobileapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideApplicationAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideApplicationAdapter$network_release(module);
  }

  /**
   * A null result from the module throws NullPointerException.
   */
  public static EnumJsonAdapter<?> provideApplicationAdapter$network_release(EnumAdapterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationAdapter$network_release());
  }
}
