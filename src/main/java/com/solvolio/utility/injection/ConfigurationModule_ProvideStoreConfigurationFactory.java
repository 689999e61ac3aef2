/*
 * Derives a StoreConfiguration from the ISharedProductConfiguration through ConfigurationModule's
 * provideStoreConfiguration. This extends the chain in this package from Context to
 * ProductConfiguration, then to the shared configuration, then to StoreConfiguration.
 */
package com.solvolio.utility.injection;

import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.data.store.StoreConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ConfigurationModule_ProvideStoreConfigurationFactory implements Factory<StoreConfiguration> {
  private Provider<ISharedProductConfiguration> productConfigurationProvider;

  @Override
  public StoreConfiguration get() {
    // The configuration is read again from the provider on each get(), and the result is not
    // cached here.
    return provideStoreConfiguration(productConfigurationProvider.get());
  }

  public static StoreConfiguration provideStoreConfiguration(
      ISharedProductConfiguration productConfiguration) {
    // A null StoreConfiguration from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(ConfigurationModule.INSTANCE.provideStoreConfiguration(productConfiguration));
  }
}
