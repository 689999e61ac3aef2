/*
 * Builds a ProductConfiguration from a Context through ConfigurationModule on each get(). It
 * begins the configuration chain, whose result feeds the shared-configuration factory in this
 * package.
 */
package com.solvolio.utility.injection;

import android.content.Context;

import com.solvolio.commonlogos.ProductConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ConfigurationModule_ProvideProductConfigurationFactory implements Factory<ProductConfiguration> {
  private Provider<Context> contextProvider;

  @Override
  public ProductConfiguration get() {
    return provideProductConfiguration(contextProvider.get());
  }

  public static ProductConfiguration provideProductConfiguration(Context context) {
    // A null configuration from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(ConfigurationModule.INSTANCE.provideProductConfiguration(context));
  }
}
