/*
 * Exposes to Dagger the EnumJsonAdapter from
 * EnumAdapterModule.provideLogosUrlKindAdapter$xamarin_release, storing the module and delegating
 * each get to a static helper that checks the adapter is not null.
 */
package com.solvolio.data.xamarin.mobilereaderapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideLogosUrlKindAdapter$xamarin_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private final EnumAdapterModule module;

  private EnumAdapterModule_ProvideLogosUrlKindAdapter$xamarin_releaseFactory(
      EnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideLogosUrlKindAdapter$xamarin_release(module);
  }

  /**
   * The only way to build this factory, since the constructor is private, and the module passed in
   * is kept for every later get.
   */
  public static EnumAdapterModule_ProvideLogosUrlKindAdapter$xamarin_releaseFactory create(
      EnumAdapterModule module) {
    return new EnumAdapterModule_ProvideLogosUrlKindAdapter$xamarin_releaseFactory(module);
  }

  public static EnumJsonAdapter<?> provideLogosUrlKindAdapter$xamarin_release(
      EnumAdapterModule module) {
    // The module method runs on every call and is not cached here, and a null result makes
    // checkNotNullFromProvides throw.
    return Preconditions.checkNotNullFromProvides(module.provideLogosUrlKindAdapter$xamarin_release());
  }
}
