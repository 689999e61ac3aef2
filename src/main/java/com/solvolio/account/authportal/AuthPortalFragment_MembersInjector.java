/*
 * Copies a screen navigator and a shared product configuration from two providers into the
 * fragment's fields. injectMembers reads each provider once and hands the value to the matching
 * static setter, which simply assigns the field.
 */
package com.solvolio.account.authportal;

import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AuthPortalFragment_MembersInjector implements MembersInjector<AuthPortalFragment> {
  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<ISharedProductConfiguration> productConfigurationProvider;

  @Override
  public void injectMembers(AuthPortalFragment instance) {
    // Each call asks the providers again, so every fragment instance passed in gets whatever the
    // providers return at that moment.
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectProductConfiguration(instance, productConfigurationProvider.get());
  }

  public static void injectScreenNavigator(AuthPortalFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectProductConfiguration(AuthPortalFragment instance,
      ISharedProductConfiguration productConfiguration) {
    instance.productConfiguration = productConfiguration;
  }
}
