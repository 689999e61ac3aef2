/*
 * Supplies the AppActionKind EnumJsonAdapter as a Dagger Factory; get delegates to the static
 * method, which calls EnumAdapterModule and returns its adapter unchanged.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideAppActionKindAdapter$webcomponent_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideAppActionKindAdapter$webcomponent_release(module);
  }

  /**
   * Static, so it can be called with any EnumAdapterModule instance and no factory at all.
   */
  public static EnumJsonAdapter<?> provideAppActionKindAdapter$webcomponent_release(
      EnumAdapterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppActionKindAdapter$webcomponent_release());
  }
}
