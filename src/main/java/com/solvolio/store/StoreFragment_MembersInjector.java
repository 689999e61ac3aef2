/*
 * Dagger members injector that fills a StoreFragment's telemetry and key value store fields from
 * two providers passed to its constructor. injectMembers reads both providers and hands the values
 * to two static setters, which can also be called on their own.
 */
package com.solvolio.store;

import com.solvolio.utility.keyvalue.KeyValueStore;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class StoreFragment_MembersInjector implements MembersInjector<StoreFragment> {
  private Provider<StorefrontTelemetry> storefrontTelemetryProvider;

  private Provider<KeyValueStore> keyValueStoreProvider;

  public StoreFragment_MembersInjector(Provider<StorefrontTelemetry> storefrontTelemetryProvider,
      Provider<KeyValueStore> keyValueStoreProvider) {
    this.storefrontTelemetryProvider = storefrontTelemetryProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
  }

  /**
   * Telemetry is set before the key value store; each call reads the providers again.
   */
  @Override
  public void injectMembers(StoreFragment instance) {
    injectStorefrontTelemetry(instance, storefrontTelemetryProvider.get());
    injectKeyValueStore(instance, keyValueStoreProvider.get());
  }

  /**
   * Writes the field directly, so it must stay visible to this package.
   */
  public static void injectStorefrontTelemetry(StoreFragment instance,
      StorefrontTelemetry storefrontTelemetry) {
    instance.storefrontTelemetry = storefrontTelemetry;
  }

  public static void injectKeyValueStore(StoreFragment instance, KeyValueStore keyValueStore) {
    instance.keyValueStore = keyValueStore;
  }
}
