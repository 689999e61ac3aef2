/*
 * Creates AppModeMigration instances for dependency injection from three dependencies: Android
 * SharedPreferences, a key-value store and an install manager. get fetches one value from each
 * provider and hands them to newInstance, which also serves callers that already hold all three
 * dependencies.
 */
package com.solvolio.onboarding.appmode;

import android.content.SharedPreferences;

import com.solvolio.utility.install.InstallManager;
import com.solvolio.utility.keyvalue.KeyValueStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppModeMigration_Factory implements Factory<AppModeMigration> {
  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<KeyValueStore> keyValueStoreProvider;

  private Provider<InstallManager> installManagerProvider;

  @Override
  public AppModeMigration get() {
    return newInstance(sharedPreferencesProvider.get(), keyValueStoreProvider.get(), installManagerProvider.get());
  }

  public static AppModeMigration newInstance(SharedPreferences sharedPreferences,
      KeyValueStore keyValueStore, InstallManager installManager) {
    return new AppModeMigration(sharedPreferences, keyValueStore, installManager);
  }
}
