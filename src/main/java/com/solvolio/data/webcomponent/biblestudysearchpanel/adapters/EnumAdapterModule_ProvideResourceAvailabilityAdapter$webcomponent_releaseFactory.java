/*
 * Dagger Factory that provides an EnumJsonAdapter by delegating to
 * EnumAdapterModule.provideResourceAvailabilityAdapter$webcomponent_release; get() calls the
 * static method with the held module.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideResourceAvailabilityAdapter$webcomponent_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideResourceAvailabilityAdapter$webcomponent_release(module);
  }

  public static EnumJsonAdapter<?> provideResourceAvailabilityAdapter$webcomponent_release(
      EnumAdapterModule instance) {
    // checkNotNullFromProvides throws on a null result, so a value returned here is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideResourceAvailabilityAdapter$webcomponent_release());
  }
}
