/*
 * Fills in a GestureOnboardingDialog's dependencies. injectMembers takes one ScreenNavigator and
 * one SettingsModel from its providers and hands each to a static setter. The setters assign the
 * instance's fields directly, so those fields must not be private and must be reachable from this
 * package.
 */
package com.solvolio.commonlogos.onboarding.gesture;

import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class GestureOnboardingDialog_MembersInjector implements MembersInjector<GestureOnboardingDialog> {
  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<SettingsModel> settingsModelProvider;

  @Override
  public void injectMembers(GestureOnboardingDialog instance) {
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectSettingsModel(instance, settingsModelProvider.get());
  }

  public static void injectScreenNavigator(GestureOnboardingDialog instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectSettingsModel(GestureOnboardingDialog instance,
      SettingsModel settingsModel) {
    instance.settingsModel = settingsModel;
  }
}
