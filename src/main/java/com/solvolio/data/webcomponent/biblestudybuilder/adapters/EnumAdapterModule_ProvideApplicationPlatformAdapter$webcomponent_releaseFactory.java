/*
 * Supplies the ApplicationPlatform EnumJsonAdapter through Dagger's Factory interface, with get
 * forwarding its module to the static provide method.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideApplicationPlatformAdapter$webcomponent_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideApplicationPlatformAdapter$webcomponent_release(module);
  }

  /**
   * Callable without a factory instance; it asks the given module for the adapter and throws if
   * that is null.
   */
  public static EnumJsonAdapter<?> provideApplicationPlatformAdapter$webcomponent_release(
      EnumAdapterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationPlatformAdapter$webcomponent_release());
  }
}
