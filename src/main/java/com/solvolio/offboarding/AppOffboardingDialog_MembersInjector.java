/*
 * Fills the injectable fields of an existing AppOffboardingDialog. injectMembers pulls a screen
 * navigator and a shared product configuration from their providers and assigns each one through a
 * static helper. The helpers write straight to the dialog's fields, so those fields must be
 * accessible from this package.
 */
package com.solvolio.offboarding;

import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AppOffboardingDialog_MembersInjector implements MembersInjector<AppOffboardingDialog> {
  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<ISharedProductConfiguration> productConfigurationProvider;

  @Override
  public void injectMembers(AppOffboardingDialog instance) {
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectProductConfiguration(instance, productConfigurationProvider.get());
  }

  public static void injectScreenNavigator(AppOffboardingDialog instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectProductConfiguration(AppOffboardingDialog instance,
      ISharedProductConfiguration productConfiguration) {
    instance.productConfiguration = productConfiguration;
  }
}
