/*
 * Supplies the notes-markup-overflow Moshi enum adapter: get passes the stored EnumAdapterModule
 * to the static provide method, which asks the module for it.
 */
package com.solvolio.data.xamarin.mobilenotesapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideNotesMarkupOverflowAdapter$xamarin_releaseFactory
    implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideNotesMarkupOverflowAdapter$xamarin_release(module);
  }

  public static EnumJsonAdapter<?> provideNotesMarkupOverflowAdapter$xamarin_release(
      EnumAdapterModule instance) {
    // A null adapter from the module is rejected with NullPointerException before it can be
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideNotesMarkupOverflowAdapter$xamarin_release());
  }
}
