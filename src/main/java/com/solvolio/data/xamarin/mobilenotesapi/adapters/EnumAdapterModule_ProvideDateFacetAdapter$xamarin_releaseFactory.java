/*
 * Supplies the date-facet Moshi enum adapter: get forwards the stored EnumAdapterModule to the
 * static provide method, which fetches it.
 */
package com.solvolio.data.xamarin.mobilenotesapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideDateFacetAdapter$xamarin_releaseFactory
    implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideDateFacetAdapter$xamarin_release(module);
  }

  public static EnumJsonAdapter<?> provideDateFacetAdapter$xamarin_release(
      EnumAdapterModule instance) {
    // Rejects a null module result with NullPointerException so consumers never receive a null
    // adapter.
    return Preconditions.checkNotNullFromProvides(instance.provideDateFacetAdapter$xamarin_release());
  }
}
