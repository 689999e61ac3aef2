/*
 * Exposes the module's application family EnumJsonAdapter through the Factory interface. get
 * forwards the stored module to the static method, which calls the module's provide method and
 * runs the result through checkNotNullFromProvides, so a null adapter throws at that point instead
 * of being handed on.
 */
package com.solvolio.data.webcomponent.homepage.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideApplicationFamilyAdapter$webcomponent_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private final EnumAdapterModule module;

  public EnumAdapterModule_ProvideApplicationFamilyAdapter$webcomponent_releaseFactory(
      EnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideApplicationFamilyAdapter$webcomponent_release(module);
  }

  public static EnumJsonAdapter<?> provideApplicationFamilyAdapter$webcomponent_release(
      EnumAdapterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationFamilyAdapter$webcomponent_release());
  }
}
