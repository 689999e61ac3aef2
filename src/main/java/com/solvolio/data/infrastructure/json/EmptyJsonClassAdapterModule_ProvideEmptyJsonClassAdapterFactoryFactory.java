/*
 * Gives the dependency graph the JSON adapter factory exposed by the singleton
 * EmptyJsonClassAdapterModule, with no inputs needed.
 */
package com.solvolio.data.infrastructure.json;

import com.squareup.moshi.JsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EmptyJsonClassAdapterModule_ProvideEmptyJsonClassAdapterFactoryFactory implements Factory<JsonAdapter.Factory> {
  @Override
  public JsonAdapter.Factory get() {
    return provideEmptyJsonClassAdapterFactory();
  }

  public static JsonAdapter.Factory provideEmptyJsonClassAdapterFactory() {
    // A null return from the module raises an exception here instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(EmptyJsonClassAdapterModule.INSTANCE.provideEmptyJsonClassAdapterFactory());
  }
}
