/*
 * Dagger Factory supplying the EnumJsonAdapter returned by
 * EnumAdapterModule.provideSubscriptionFeatureAdapter$webcomponent_release; get() goes through the
 * static method, so both share the null check.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideSubscriptionFeatureAdapter$webcomponent_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideSubscriptionFeatureAdapter$webcomponent_release(module);
  }

  public static EnumJsonAdapter<?> provideSubscriptionFeatureAdapter$webcomponent_release(
      EnumAdapterModule instance) {
    // A null from the module method is turned into an exception here instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionFeatureAdapter$webcomponent_release());
  }
}
