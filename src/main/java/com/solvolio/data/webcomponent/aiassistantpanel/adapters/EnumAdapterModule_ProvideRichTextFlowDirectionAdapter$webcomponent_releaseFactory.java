/*
 * Provides the RichTextFlowDirection EnumJsonAdapter to Dagger: get forwards to the static method,
 * which reads the adapter from EnumAdapterModule.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideRichTextFlowDirectionAdapter$webcomponent_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideRichTextFlowDirectionAdapter$webcomponent_release(module);
  }

  public static EnumJsonAdapter<?> provideRichTextFlowDirectionAdapter$webcomponent_release(
      EnumAdapterModule instance) {
    // Null is not let through: checkNotNullFromProvides throws, so any consumer receives a
    // non-null adapter.
    return Preconditions.checkNotNullFromProvides(instance.provideRichTextFlowDirectionAdapter$webcomponent_release());
  }
}
