/*
 * Exposes the theme EnumJsonAdapter in the same way: get delegates to the static method, which
 * asks the given EnumAdapterModule for the adapter and rejects a null result through
 * checkNotNullFromProvides. The module is fixed at construction and used again on every call.
 */
package com.solvolio.data.webcomponent.homepage.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideThemeAdapter$webcomponent_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private final EnumAdapterModule module;

  public EnumAdapterModule_ProvideThemeAdapter$webcomponent_releaseFactory(
      EnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideThemeAdapter$webcomponent_release(module);
  }

  public static EnumJsonAdapter<?> provideThemeAdapter$webcomponent_release(
      EnumAdapterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideThemeAdapter$webcomponent_release());
  }
}
