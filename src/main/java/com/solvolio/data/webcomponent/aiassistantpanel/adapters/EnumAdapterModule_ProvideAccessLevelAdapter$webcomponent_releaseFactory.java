/*
 * Dagger Factory for the AccessLevel EnumJsonAdapter: get passes the module field to the static
 * provide method, which calls the same-named method on EnumAdapterModule.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideAccessLevelAdapter$webcomponent_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideAccessLevelAdapter$webcomponent_release(module);
  }

  public static EnumJsonAdapter<?> provideAccessLevelAdapter$webcomponent_release(
      EnumAdapterModule instance) {
    // checkNotNullFromProvides throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAccessLevelAdapter$webcomponent_release());
  }
}
