/*
 * Supplies a TabsMissingFragment with a key-value store, a settings model and a product
 * configuration. injectMembers takes one value from each provider and assigns it through a static
 * setter that writes the field directly. Those fields must not be private and must be reachable
 * from this package.
 */
package com.solvolio.commonlogos.onboarding.tabsmissing;

import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.utility.keyvalue.KeyValueStore;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class TabsMissingFragment_MembersInjector implements MembersInjector<TabsMissingFragment> {
  private Provider<KeyValueStore> keyValueStoreProvider;

  private Provider<SettingsModel> settingsModelProvider;

  private Provider<ISharedProductConfiguration> productConfigurationProvider;

  @Override
  public void injectMembers(TabsMissingFragment instance) {
    // The three providers are queried once each, in this order, on every injection.
    injectKeyValueStore(instance, keyValueStoreProvider.get());
    injectSettingsModel(instance, settingsModelProvider.get());
    injectProductConfiguration(instance, productConfigurationProvider.get());
  }

  public static void injectKeyValueStore(TabsMissingFragment instance, KeyValueStore keyValueStore) {
    instance.keyValueStore = keyValueStore;
  }

  public static void injectSettingsModel(TabsMissingFragment instance, SettingsModel settingsModel) {
    instance.settingsModel = settingsModel;
  }

  public static void injectProductConfiguration(TabsMissingFragment instance,
      ISharedProductConfiguration productConfiguration) {
    instance.productConfiguration = productConfiguration;
  }
}
