package com.solvolio.offboarding;

import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;

public final class AppOffboardingDialog_MembersInjector implements MembersInjector<AppOffboardingDialog> {
  /**
   * Plain field writes with no null check; the dialog sees these values only once injection has
   * run.
   */
  public static void injectScreenNavigator(AppOffboardingDialog instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectProductConfiguration(AppOffboardingDialog instance,
      ISharedProductConfiguration productConfiguration) {
    instance.productConfiguration = productConfiguration;
  }
}
