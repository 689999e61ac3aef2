/*
 * Supplies the sort-direction Moshi enum adapter to the injection graph: create wraps an
 * EnumAdapterModule, get passes it to the static provide method, and that method asks the module
 * for the adapter and rejects a null result.
 */
package com.solvolio.data.xamarin.documentsharingapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideSortDirectionAdapter$xamarin_releaseFactory
    implements Factory<EnumJsonAdapter<?>> {
  private final EnumAdapterModule module;

  private EnumAdapterModule_ProvideSortDirectionAdapter$xamarin_releaseFactory(
      EnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideSortDirectionAdapter$xamarin_release(module);
  }

  /**
   * The constructor is private, so this is the only way to obtain an instance; the module given
   * here is reused by every later get().
   */
  public static EnumAdapterModule_ProvideSortDirectionAdapter$xamarin_releaseFactory create(
      EnumAdapterModule module) {
    return new EnumAdapterModule_ProvideSortDirectionAdapter$xamarin_releaseFactory(module);
  }

  public static EnumJsonAdapter<?> provideSortDirectionAdapter$xamarin_release(
      EnumAdapterModule instance) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so a null
    // adapter is reported at injection instead of being handed on.
    return Preconditions.checkNotNullFromProvides(instance.provideSortDirectionAdapter$xamarin_release());
  }
}
