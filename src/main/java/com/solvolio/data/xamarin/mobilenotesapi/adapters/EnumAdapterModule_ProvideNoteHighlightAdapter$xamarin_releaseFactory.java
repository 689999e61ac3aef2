/*
 * Supplies the note-highlight Moshi enum adapter: get passes the stored EnumAdapterModule to the
 * static provide method, which requests it from the module.
 */
package com.solvolio.data.xamarin.mobilenotesapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideNoteHighlightAdapter$xamarin_releaseFactory
    implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideNoteHighlightAdapter$xamarin_release(module);
  }

  public static EnumJsonAdapter<?> provideNoteHighlightAdapter$xamarin_release(
      EnumAdapterModule instance) {
    // A null returned by the module raises NullPointerException here rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideNoteHighlightAdapter$xamarin_release());
  }
}
