/*
 * Supplies the sermon view mode enum JSON adapter: get hands the module field to the static
 * provider, which calls the module's method and throws if the result is null.
 */
package com.solvolio.commonlogos.sermons.models;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideSermonViewModeAdapter$CommonLogos_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideSermonViewModeAdapter$CommonLogos_release(module);
  }

  /**
   * Being static, it lets a caller holding a module get the adapter without a factory instance.
   */
  public static EnumJsonAdapter<?> provideSermonViewModeAdapter$CommonLogos_release(EnumAdapterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSermonViewModeAdapter$CommonLogos_release());
  }
}
