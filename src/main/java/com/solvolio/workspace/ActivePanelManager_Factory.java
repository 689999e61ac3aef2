/*
 * Builds an ActivePanelManager from a SharedPreferences instance. get() takes the preferences from
 * its provider and passes them to the static newInstance, which calls the constructor directly.
 */
package com.solvolio.workspace;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ActivePanelManager_Factory implements Factory<ActivePanelManager> {
  private Provider<SharedPreferences> sharedPreferencesProvider;

  @Override
  public ActivePanelManager get() {
    return newInstance(sharedPreferencesProvider.get());
  }

  public static ActivePanelManager newInstance(SharedPreferences sharedPreferences) {
    return new ActivePanelManager(sharedPreferences);
  }
}
