/*
 * Builds the Moshi instance for the dependency graph from two injected collections: a map from
 * enum classes to their EnumJsonAdapter, and a set of JsonAdapter.Factory objects. get() resolves
 * both providers at call time and passes the results to the static provideMoshi, which delegates
 * to the singleton SerializationModule.
 */
package com.solvolio.data.infrastructure.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

public final class SerializationModule_ProvideMoshiFactory implements Factory<Moshi> {
  private Provider<Map<Class<? extends Enum<?>>, EnumJsonAdapter<?>>> providersProvider;

  private Provider<Set<JsonAdapter.Factory>> jsonAdapterFactoriesProvider;

  public SerializationModule_ProvideMoshiFactory(Provider<Map<Class<? extends Enum<?>>, EnumJsonAdapter<?>>> providersProvider,
      Provider<Set<JsonAdapter.Factory>> jsonAdapterFactoriesProvider) {
    this.providersProvider = providersProvider;
    this.jsonAdapterFactoriesProvider = jsonAdapterFactoriesProvider;
  }

  @Override
  public Moshi get() {
    return provideMoshi(providersProvider.get(), jsonAdapterFactoriesProvider.get());
  }

  public static Moshi provideMoshi(
      Map<Class<? extends Enum<?>>, EnumJsonAdapter<?>> providers,
      Set<JsonAdapter.Factory> jsonAdapterFactories) {
    // If the module returns null, checkNotNullFromProvides throws here rather than letting a null
    // Moshi reach callers.
    return Preconditions.checkNotNullFromProvides(SerializationModule.INSTANCE.provideMoshi(providers, jsonAdapterFactories));
  }
}
