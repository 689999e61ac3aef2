/*
 * Dagger Factory yielding the HelpSourceKind EnumJsonAdapter by passing its module field from get
 * to the static provide method.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideHelpSourceKindAdapter$webcomponent_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideHelpSourceKindAdapter$webcomponent_release(module);
  }

  public static EnumJsonAdapter<?> provideHelpSourceKindAdapter$webcomponent_release(
      EnumAdapterModule instance) {
    // The result of the module call is null-checked; null throws rather than reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideHelpSourceKindAdapter$webcomponent_release());
  }
}
