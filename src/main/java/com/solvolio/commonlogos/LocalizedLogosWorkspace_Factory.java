/*
 * Builds a LocalizedLogosWorkspace from one Display and one ISharedProductConfiguration, fetching
 * both from their providers on every get call. newInstance builds one directly from values the
 * caller supplies.
 */
package com.solvolio.commonlogos;

import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.utility.android.display.Display;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocalizedLogosWorkspace_Factory implements Factory<LocalizedLogosWorkspace> {
  private Provider<Display> displayProvider;

  private Provider<ISharedProductConfiguration> productConfigurationProvider;

  @Override
  public LocalizedLogosWorkspace get() {
    return newInstance(displayProvider.get(), productConfigurationProvider.get());
  }

  public static LocalizedLogosWorkspace newInstance(Display display,
      ISharedProductConfiguration productConfiguration) {
    return new LocalizedLogosWorkspace(display, productConfiguration);
  }
}
