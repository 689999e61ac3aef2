/*
 * Gives Dagger the EnumJsonAdapter produced by
 * EnumAdapterModule.provideApplicationFamilyAdapter$xamarin_release, keeping the module instance
 * and forwarding each get to a static helper that rejects a null result.
 */
package com.solvolio.data.xamarin.mobilereaderapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideApplicationFamilyAdapter$xamarin_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private final EnumAdapterModule module;

  private EnumAdapterModule_ProvideApplicationFamilyAdapter$xamarin_releaseFactory(
      EnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideApplicationFamilyAdapter$xamarin_release(module);
  }

  /**
   * Because the constructor is private, instances come only from here, bound to the given module.
   */
  public static EnumAdapterModule_ProvideApplicationFamilyAdapter$xamarin_releaseFactory create(
      EnumAdapterModule module) {
    return new EnumAdapterModule_ProvideApplicationFamilyAdapter$xamarin_releaseFactory(module);
  }

  public static EnumJsonAdapter<?> provideApplicationFamilyAdapter$xamarin_release(
      EnumAdapterModule module) {
    // The module is asked anew on each call, and checkNotNullFromProvides turns a null return into
    // an exception instead of a null adapter.
    return Preconditions.checkNotNullFromProvides(module.provideApplicationFamilyAdapter$xamarin_release());
  }
}
