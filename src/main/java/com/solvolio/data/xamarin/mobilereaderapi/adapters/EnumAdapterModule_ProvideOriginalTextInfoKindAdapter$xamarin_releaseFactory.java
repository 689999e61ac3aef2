/*
 * Provides Dagger with the EnumJsonAdapter returned by
 * EnumAdapterModule.provideOriginalTextInfoKindAdapter$xamarin_release, keeping the module as its
 * only state and routing each get through a static helper that refuses null.
 */
package com.solvolio.data.xamarin.mobilereaderapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideOriginalTextInfoKindAdapter$xamarin_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private final EnumAdapterModule module;

  private EnumAdapterModule_ProvideOriginalTextInfoKindAdapter$xamarin_releaseFactory(
      EnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideOriginalTextInfoKindAdapter$xamarin_release(module);
  }

  /**
   * With a private constructor, callers obtain the factory only through this method, which binds
   * it to the supplied module.
   */
  public static EnumAdapterModule_ProvideOriginalTextInfoKindAdapter$xamarin_releaseFactory create(
      EnumAdapterModule module) {
    return new EnumAdapterModule_ProvideOriginalTextInfoKindAdapter$xamarin_releaseFactory(module);
  }

  public static EnumJsonAdapter<?> provideOriginalTextInfoKindAdapter$xamarin_release(
      EnumAdapterModule module) {
    // Each call invokes the module method afresh, and checkNotNullFromProvides throws rather than
    // letting a null adapter through, so get never returns null.
    return Preconditions.checkNotNullFromProvides(module.provideOriginalTextInfoKindAdapter$xamarin_release());
  }
}
