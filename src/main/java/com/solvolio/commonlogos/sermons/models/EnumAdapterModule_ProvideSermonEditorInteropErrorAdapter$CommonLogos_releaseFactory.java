/*
 * Supplies the sermon editor interop error enum JSON adapter through a Dagger factory: get passes
 * the stored module to the static provider, which asks the module for the adapter and rejects a
 * null result.
 */
package com.solvolio.commonlogos.sermons.models;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideSermonEditorInteropErrorAdapter$CommonLogos_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  /**
   * Set once in the constructor; get reads it on every call.
   */
  private EnumAdapterModule module;

  public EnumAdapterModule_ProvideSermonEditorInteropErrorAdapter$CommonLogos_releaseFactory(EnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideSermonEditorInteropErrorAdapter$CommonLogos_release(module);
  }

  public static EnumJsonAdapter<?> provideSermonEditorInteropErrorAdapter$CommonLogos_release(EnumAdapterModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so get
    // never hands back null.
    return Preconditions.checkNotNullFromProvides(instance.provideSermonEditorInteropErrorAdapter$CommonLogos_release());
  }
}
