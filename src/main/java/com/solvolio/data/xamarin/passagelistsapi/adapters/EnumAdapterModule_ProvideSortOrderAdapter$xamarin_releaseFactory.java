/*
 * Gives Dagger the EnumJsonAdapter that EnumAdapterModule returns from
 * provideSortOrderAdapter$xamarin_release, keeping the module and sending each get to a static
 * helper that throws on a null result.
 */
package com.solvolio.data.xamarin.passagelistsapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideSortOrderAdapter$xamarin_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private final EnumAdapterModule module;

  private EnumAdapterModule_ProvideSortOrderAdapter$xamarin_releaseFactory(
      EnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideSortOrderAdapter$xamarin_release(module);
  }

  /**
   * The constructor is private, so this is the only way to obtain the factory, tied to the given
   * module.
   */
  public static EnumAdapterModule_ProvideSortOrderAdapter$xamarin_releaseFactory create(
      EnumAdapterModule module) {
    return new EnumAdapterModule_ProvideSortOrderAdapter$xamarin_releaseFactory(module);
  }

  public static EnumJsonAdapter<?> provideSortOrderAdapter$xamarin_release(
      EnumAdapterModule module) {
    // The module is called again on every request, and checkNotNullFromProvides makes a null
    // adapter fail here instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(module.provideSortOrderAdapter$xamarin_release());
  }
}
