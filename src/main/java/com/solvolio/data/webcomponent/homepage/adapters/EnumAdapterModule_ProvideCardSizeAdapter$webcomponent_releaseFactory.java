/*
 * Gives Dagger the Moshi enum adapter for card sizes by calling the module's provider method.
 * get() delegates to the static helper, so both routes behave alike.
 */
package com.solvolio.data.webcomponent.homepage.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideCardSizeAdapter$webcomponent_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideCardSizeAdapter$webcomponent_release(module);
  }

  public static EnumJsonAdapter<?> provideCardSizeAdapter$webcomponent_release(
      EnumAdapterModule module) {
    // A null result from the module throws here instead of being handed to the caller.
    return Preconditions.checkNotNullFromProvides(module.provideCardSizeAdapter$webcomponent_release());
  }
}
