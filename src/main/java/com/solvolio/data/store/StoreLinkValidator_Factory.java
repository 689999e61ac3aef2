/*
 * Produces StoreLinkValidator instances for Dagger. get() resolves the StoreConfiguration provider
 * and passes that configuration to the validator's constructor through newInstance, so every call
 * builds a new validator.
 */
package com.solvolio.data.store;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StoreLinkValidator_Factory implements Factory<StoreLinkValidator> {
  private Provider<StoreConfiguration> storeConfigurationProvider;

  public StoreLinkValidator_Factory(Provider<StoreConfiguration> storeConfigurationProvider) {
    this.storeConfigurationProvider = storeConfigurationProvider;
  }

  @Override
  public StoreLinkValidator get() {
    return newInstance(storeConfigurationProvider.get());
  }

  public static StoreLinkValidator newInstance(StoreConfiguration storeConfiguration) {
    return new StoreLinkValidator(storeConfiguration);
  }
}
