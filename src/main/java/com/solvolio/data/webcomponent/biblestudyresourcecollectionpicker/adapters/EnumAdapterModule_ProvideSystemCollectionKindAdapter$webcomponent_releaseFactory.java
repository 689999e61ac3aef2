/*
 * Gives Dagger the SystemCollectionKind EnumJsonAdapter: get forwards the module field to the
 * static method, and that method asks EnumAdapterModule for it.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideSystemCollectionKindAdapter$webcomponent_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideSystemCollectionKindAdapter$webcomponent_release(module);
  }

  public static EnumJsonAdapter<?> provideSystemCollectionKindAdapter$webcomponent_release(
      EnumAdapterModule instance) {
    // No null can leave here: the check throws a NullPointerException instead.
    return Preconditions.checkNotNullFromProvides(instance.provideSystemCollectionKindAdapter$webcomponent_release());
  }
}
