/*
 * Dagger Factory that hands out the EnumJsonAdapter returned by
 * EnumAdapterModule.provideInteropVersionAdapter$webcomponent_release; get() and the static method
 * follow one path.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideInteropVersionAdapter$webcomponent_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideInteropVersionAdapter$webcomponent_release(module);
  }

  public static EnumJsonAdapter<?> provideInteropVersionAdapter$webcomponent_release(
      EnumAdapterModule instance) {
    // checkNotNullFromProvides turns a null module result into an exception, so a returned adapter
    // is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideInteropVersionAdapter$webcomponent_release());
  }
}
