/*
 * Dagger Factory that obtains the EnumJsonAdapter from
 * EnumAdapterModule.provideSearchEngineKindAdapter$webcomponent_release; get() calls the static
 * method with its held module.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideSearchEngineKindAdapter$webcomponent_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideSearchEngineKindAdapter$webcomponent_release(module);
  }

  public static EnumJsonAdapter<?> provideSearchEngineKindAdapter$webcomponent_release(
      EnumAdapterModule instance) {
    // checkNotNullFromProvides throws when the module method returns null instead of returning it.
    return Preconditions.checkNotNullFromProvides(instance.provideSearchEngineKindAdapter$webcomponent_release());
  }
}
