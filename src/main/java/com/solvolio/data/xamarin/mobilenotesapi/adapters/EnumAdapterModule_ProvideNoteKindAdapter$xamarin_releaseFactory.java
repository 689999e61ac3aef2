/*
 * Supplies the note-kind Moshi enum adapter: get gives the stored EnumAdapterModule to the static
 * provide method, which fetches the adapter.
 */
package com.solvolio.data.xamarin.mobilenotesapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideNoteKindAdapter$xamarin_releaseFactory
    implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideNoteKindAdapter$xamarin_release(module);
  }

  public static EnumJsonAdapter<?> provideNoteKindAdapter$xamarin_release(
      EnumAdapterModule instance) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideNoteKindAdapter$xamarin_release());
  }
}
