/*
 * Dagger Factory whose get yields the AssistantMode EnumJsonAdapter by handing its module field to
 * the static provide method below.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideAssistantModeAdapter$webcomponent_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideAssistantModeAdapter$webcomponent_release(module);
  }

  public static EnumJsonAdapter<?> provideAssistantModeAdapter$webcomponent_release(
      EnumAdapterModule instance) {
    // A null from the module method stops here with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideAssistantModeAdapter$webcomponent_release());
  }
}
