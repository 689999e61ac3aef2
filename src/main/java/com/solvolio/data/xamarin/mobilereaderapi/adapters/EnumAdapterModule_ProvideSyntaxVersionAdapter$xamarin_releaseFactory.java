/*
 * Supplies Dagger with the EnumJsonAdapter from
 * EnumAdapterModule.provideSyntaxVersionAdapter$xamarin_release, holding only the module and
 * passing each get to a static helper that null-checks the adapter.
 */
package com.solvolio.data.xamarin.mobilereaderapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideSyntaxVersionAdapter$xamarin_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private final EnumAdapterModule module;

  private EnumAdapterModule_ProvideSyntaxVersionAdapter$xamarin_releaseFactory(
      EnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideSyntaxVersionAdapter$xamarin_release(module);
  }

  /**
   * The constructor is private, so the factory is built only here, around the module given.
   */
  public static EnumAdapterModule_ProvideSyntaxVersionAdapter$xamarin_releaseFactory create(
      EnumAdapterModule module) {
    return new EnumAdapterModule_ProvideSyntaxVersionAdapter$xamarin_releaseFactory(module);
  }

  public static EnumJsonAdapter<?> provideSyntaxVersionAdapter$xamarin_release(
      EnumAdapterModule module) {
    // Nothing is cached, so the module method runs each time, and a null return causes
    // checkNotNullFromProvides to throw.
    return Preconditions.checkNotNullFromProvides(module.provideSyntaxVersionAdapter$xamarin_release());
  }
}
