/*
 * Supplies the notebook-field Moshi enum adapter: get forwards the stored EnumAdapterModule to the
 * static provide method, which obtains the adapter from it.
 */
package com.solvolio.data.xamarin.mobilenotesapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideNotebookFieldAdapter$xamarin_releaseFactory
    implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideNotebookFieldAdapter$xamarin_release(module);
  }

  public static EnumJsonAdapter<?> provideNotebookFieldAdapter$xamarin_release(
      EnumAdapterModule instance) {
    // Throws NullPointerException if the module returns null, keeping null out of the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideNotebookFieldAdapter$xamarin_release());
  }
}
