/*
 * Supplies the author-facet Moshi enum adapter: get passes the stored EnumAdapterModule to the
 * static provide method, which requests the adapter.
 */
package com.solvolio.data.xamarin.mobilenotesapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideAuthorFacetAdapter$xamarin_releaseFactory
    implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideAuthorFacetAdapter$xamarin_release(module);
  }

  public static EnumJsonAdapter<?> provideAuthorFacetAdapter$xamarin_release(
      EnumAdapterModule instance) {
    // A null from the module becomes a NullPointerException here instead of an injected null.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthorFacetAdapter$xamarin_release());
  }
}
