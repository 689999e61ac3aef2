/*
 * Supplies the scrim-style Moshi enum adapter. The module is received through the constructor, and
 * its provider method is called on every get().
 */
package com.solvolio.data.webcomponent.readingplansharehostapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideScrimStyleAdapter$webcomponent_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  /**
   * The module is stored as passed in and used by each later get().
   */
  public EnumAdapterModule_ProvideScrimStyleAdapter$webcomponent_releaseFactory(EnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideScrimStyleAdapter$webcomponent_release(module);
  }

  public static EnumJsonAdapter<?> provideScrimStyleAdapter$webcomponent_release(
      EnumAdapterModule module) {
    // Throws if the module returns null, so get() either yields an adapter or fails.
    return Preconditions.checkNotNullFromProvides(module.provideScrimStyleAdapter$webcomponent_release());
  }
}
