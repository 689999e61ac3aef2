/*
 * Dagger Factory for the AsyncCollectionPickerSectionKind EnumJsonAdapter: get passes the module
 * field to the static method, which fetches the adapter from EnumAdapterModule.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideAsyncCollectionPickerSectionKindAdapter$webcomponent_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideAsyncCollectionPickerSectionKindAdapter$webcomponent_release(module);
  }

  public static EnumJsonAdapter<?> provideAsyncCollectionPickerSectionKindAdapter$webcomponent_release(
      EnumAdapterModule instance) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException, so
    // dependents never get a null adapter.
    return Preconditions.checkNotNullFromProvides(instance.provideAsyncCollectionPickerSectionKindAdapter$webcomponent_release());
  }
}
