/*
 * Supplies the module's collection-kind EnumJsonAdapter for Dagger. It needs no other
 * dependencies: get() passes only the module to the static method, which calls the module's
 * provider and throws if the adapter is null.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideCollectionKindAdapter$webcomponent_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideCollectionKindAdapter$webcomponent_release(module);
  }

  public static EnumJsonAdapter<?> provideCollectionKindAdapter$webcomponent_release(
      EnumAdapterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCollectionKindAdapter$webcomponent_release());
  }
}
