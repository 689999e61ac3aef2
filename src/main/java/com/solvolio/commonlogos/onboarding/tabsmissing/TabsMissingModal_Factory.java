package com.solvolio.commonlogos.onboarding.tabsmissing;

import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.utility.keyvalue.KeyValueStore;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds TabsMissingModal objects. get resolves a ScreenNavigator, a KeyValueStore and a
 * SettingsModel and passes them in that order to newInstance, which calls the constructor.
 * newInstance can also be used on its own with dependencies that are already resolved.
 */
public final class TabsMissingModal_Factory implements Factory<TabsMissingModal> {
  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<KeyValueStore> keyValueStoreProvider;

  private Provider<SettingsModel> settingsModelProvider;

  @Override
  public TabsMissingModal get() {
    return newInstance(screenNavigatorProvider.get(), keyValueStoreProvider.get(), settingsModelProvider.get());
  }

  public static TabsMissingModal newInstance(ScreenNavigator screenNavigator,
      KeyValueStore keyValueStore, SettingsModel settingsModel) {
    return new TabsMissingModal(screenNavigator, keyValueStore, settingsModel);
  }
}
