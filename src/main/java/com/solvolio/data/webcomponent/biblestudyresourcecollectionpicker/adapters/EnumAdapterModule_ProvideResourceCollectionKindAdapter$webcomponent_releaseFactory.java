/*
 * Dagger Factory that returns the ResourceCollectionKind EnumJsonAdapter; get hands its module
 * field to the static method, which calls the module's provider.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideResourceCollectionKindAdapter$webcomponent_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideResourceCollectionKindAdapter$webcomponent_release(module);
  }

  public static EnumJsonAdapter<?> provideResourceCollectionKindAdapter$webcomponent_release(
      EnumAdapterModule instance) {
    // The provider result passes through checkNotNullFromProvides, which throws on null and
    // otherwise returns it.
    return Preconditions.checkNotNullFromProvides(instance.provideResourceCollectionKindAdapter$webcomponent_release());
  }
}
