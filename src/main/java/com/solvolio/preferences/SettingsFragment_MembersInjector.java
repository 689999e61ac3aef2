/*
 * Injects a SettingsFragment's screen navigator and default settings model. injectMembers takes
 * one value from each provider and writes it through a static helper to the matching fragment
 * field. Either helper can also set its field alone.
 */
package com.solvolio.preferences;

import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<DefaultSettingsModel> settingsModelProvider;

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectSettingsModel(instance, settingsModelProvider.get());
  }

  public static void injectScreenNavigator(SettingsFragment instance,
      ScreenNavigator screenNavigator) {
    // Replaces any navigator already set on the fragment.
    instance.screenNavigator = screenNavigator;
  }

  public static void injectSettingsModel(SettingsFragment instance,
      DefaultSettingsModel settingsModel) {
    instance.settingsModel = settingsModel;
  }
}
