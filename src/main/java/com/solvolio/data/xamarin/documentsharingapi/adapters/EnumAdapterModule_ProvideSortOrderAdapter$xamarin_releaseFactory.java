/*
 * Supplies the sort-order Moshi enum adapter: create stores an EnumAdapterModule, get forwards
 * that module to the static provide method, and the provide method fetches the adapter from the
 * module and refuses null.
 */
package com.solvolio.data.xamarin.documentsharingapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideSortOrderAdapter$xamarin_releaseFactory
    implements Factory<EnumJsonAdapter<?>> {
  private final EnumAdapterModule module;

  private EnumAdapterModule_ProvideSortOrderAdapter$xamarin_releaseFactory(EnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideSortOrderAdapter$xamarin_release(module);
  }

  /**
   * Only way to get an instance, since the constructor is private; one module serves all later
   * get() calls.
   */
  public static EnumAdapterModule_ProvideSortOrderAdapter$xamarin_releaseFactory create(
      EnumAdapterModule module) {
    return new EnumAdapterModule_ProvideSortOrderAdapter$xamarin_releaseFactory(module);
  }

  public static EnumJsonAdapter<?> provideSortOrderAdapter$xamarin_release(
      EnumAdapterModule instance) {
    // A null from the module raises NullPointerException here rather than reaching code that
    // expects an adapter.
    return Preconditions.checkNotNullFromProvides(instance.provideSortOrderAdapter$xamarin_release());
  }
}
