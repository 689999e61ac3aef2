/*
 * Returns the EnumJsonAdapter for syntax versions from EnumAdapterModule. It needs no providers,
 * only the module instance fixed at construction, which get() passes to the static helper on each
 * call.
 */
package com.solvolio.data.network.mobileservicesapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideSyntaxVersionAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private final EnumAdapterModule module;

  public EnumAdapterModule_ProvideSyntaxVersionAdapter$network_releaseFactory(
      EnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideSyntaxVersionAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideSyntaxVersionAdapter$network_release(
      EnumAdapterModule instance) {
    // A null from the module is rejected here with an exception rather than returned to the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideSyntaxVersionAdapter$network_release());
  }
}
