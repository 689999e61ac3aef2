/*
 * Hands Dagger the view-kind Moshi enum adapter by calling the module's provider method. get()
 * reuses the static helper, so both routes apply one null check.
 */
package com.solvolio.data.webcomponent.readingplansharehostapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideViewKindAdapter$webcomponent_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideViewKindAdapter$webcomponent_release(module);
  }

  public static EnumJsonAdapter<?> provideViewKindAdapter$webcomponent_release(
      EnumAdapterModule module) {
    // A null result from the module raises an exception here.
    return Preconditions.checkNotNullFromProvides(module.provideViewKindAdapter$webcomponent_release());
  }
}
