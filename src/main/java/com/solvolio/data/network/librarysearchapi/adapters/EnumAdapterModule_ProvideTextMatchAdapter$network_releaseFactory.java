/*
 * Hands Dagger a Moshi enum adapter: the constructor stores the module, and get() passes it to the
 * static helper, which calls the module's text-match provider anew on every request.
 */
package com.solvolio.data.network.librarysearchapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideTextMatchAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  public EnumAdapterModule_ProvideTextMatchAdapter$network_releaseFactory(EnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideTextMatchAdapter$network_release(module);
  }

  /**
   * A null result from the module throws NullPointerException instead of being returned.
   */
  public static EnumJsonAdapter<?> provideTextMatchAdapter$network_release(EnumAdapterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTextMatchAdapter$network_release());
  }
}
