/*
 * Exposes a ProductConfiguration as an ISharedProductConfiguration. get() reads the configuration
 * from its provider and returns the module's provideSharedProductConfiguration result for it.
 */
package com.solvolio.utility.injection;

import com.solvolio.commonlogos.ProductConfiguration;
import com.solvolio.core.utility.product.ISharedProductConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ConfigurationModule_ProvideSharedProductConfigurationFactory implements Factory<ISharedProductConfiguration> {
  /**
   * The input can be the ProductConfiguration that the Context-based configuration factory in this
   * package produces.
   */
  private Provider<ProductConfiguration> configProvider;

  @Override
  public ISharedProductConfiguration get() {
    return provideSharedProductConfiguration(configProvider.get());
  }

  public static ISharedProductConfiguration provideSharedProductConfiguration(
      ProductConfiguration config) {
    // A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(ConfigurationModule.INSTANCE.provideSharedProductConfiguration(config));
  }
}
