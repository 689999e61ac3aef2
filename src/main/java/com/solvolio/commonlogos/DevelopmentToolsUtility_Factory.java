/*
 * Builds DevelopmentToolsUtility objects for Dagger around a SharedPreferences instance. get()
 * takes the preferences from the provider on each call, and the static newInstance constructs the
 * utility directly when the preferences are already at hand.
 */
package com.solvolio.commonlogos;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DevelopmentToolsUtility_Factory implements Factory<DevelopmentToolsUtility> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public DevelopmentToolsUtility_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public DevelopmentToolsUtility get() {
    return newInstance(sharedPreferencesProvider.get());
  }

  public static DevelopmentToolsUtility newInstance(SharedPreferences sharedPreferences) {
    return new DevelopmentToolsUtility(sharedPreferences);
  }
}
