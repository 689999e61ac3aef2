/*
 * Dagger Factory that provides an EnumJsonAdapter by delegating to
 * EnumAdapterModule.provideVersifiedSearchResultsViewKindAdapter$webcomponent_release; get()
 * routes through the static method so both paths behave the same.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideVersifiedSearchResultsViewKindAdapter$webcomponent_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideVersifiedSearchResultsViewKindAdapter$webcomponent_release(module);
  }

  public static EnumJsonAdapter<?> provideVersifiedSearchResultsViewKindAdapter$webcomponent_release(
      EnumAdapterModule instance) {
    // checkNotNullFromProvides throws if the module returns null, so a successful call always
    // yields an adapter.
    return Preconditions.checkNotNullFromProvides(instance.provideVersifiedSearchResultsViewKindAdapter$webcomponent_release());
  }
}
