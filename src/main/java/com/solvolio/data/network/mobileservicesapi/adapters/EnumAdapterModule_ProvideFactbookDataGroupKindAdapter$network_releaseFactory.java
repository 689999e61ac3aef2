/*
 * Returns the Moshi EnumJsonAdapter for factbook data group kinds by calling the matching
 * EnumAdapterModule method. The wildcard type hides which enum the adapter handles from anyone
 * holding it through this factory.
 */
package com.solvolio.data.network.mobileservicesapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideFactbookDataGroupKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private final EnumAdapterModule module;

  public EnumAdapterModule_ProvideFactbookDataGroupKindAdapter$network_releaseFactory(
      EnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideFactbookDataGroupKindAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideFactbookDataGroupKindAdapter$network_release(
      EnumAdapterModule instance) {
    // A null from the module method is turned into an exception here rather than returned.
    return Preconditions.checkNotNullFromProvides(instance.provideFactbookDataGroupKindAdapter$network_release());
  }
}
