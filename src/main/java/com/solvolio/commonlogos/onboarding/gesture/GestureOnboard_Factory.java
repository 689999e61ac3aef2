/*
 * Builds GestureOnboard objects for Dagger. get takes a ScreenNavigator, a KeyValueStore and an
 * InstallManager from its providers and passes them in that order to newInstance, which calls the
 * constructor. newInstance can also be called directly with dependencies that are already
 * resolved.
 */
package com.solvolio.commonlogos.onboarding.gesture;

import com.solvolio.utility.install.InstallManager;
import com.solvolio.utility.keyvalue.KeyValueStore;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GestureOnboard_Factory implements Factory<GestureOnboard> {
  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<KeyValueStore> keyValueStoreProvider;

  private Provider<InstallManager> installManagerProvider;

  @Override
  public GestureOnboard get() {
    return newInstance(screenNavigatorProvider.get(), keyValueStoreProvider.get(), installManagerProvider.get());
  }

  public static GestureOnboard newInstance(ScreenNavigator screenNavigator,
      KeyValueStore keyValueStore, InstallManager installManager) {
    return new GestureOnboard(screenNavigator, keyValueStore, installManager);
  }
}
