/*
 * Dagger Factory returning the ApplicationFamily EnumJsonAdapter; get hands the module field to
 * the static method, which calls the module's provider.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideApplicationFamilyAdapter$webcomponent_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideApplicationFamilyAdapter$webcomponent_release(module);
  }

  public static EnumJsonAdapter<?> provideApplicationFamilyAdapter$webcomponent_release(
      EnumAdapterModule instance) {
    // The wildcard type leaves the enum unnamed here; a null result throws instead of returning.
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationFamilyAdapter$webcomponent_release());
  }
}
