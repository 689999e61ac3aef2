/*
 * Fills five OnboardingFragment fields from their own providers: display, product configuration,
 * screen navigator, auth portal and key-value store. injectMembers calls the static injectors in a
 * fixed order, one per field. Each static injector can also be called alone to set just its one
 * field.
 */
package com.solvolio.commonlogos.onboarding;

import com.solvolio.account.authportal.AuthPortal;
import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.utility.android.display.Display;
import com.solvolio.utility.keyvalue.KeyValueStore;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class OnboardingFragment_MembersInjector implements MembersInjector<OnboardingFragment> {
  private Provider<Display> displayProvider;

  private Provider<ISharedProductConfiguration> productConfigurationProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<AuthPortal> authPortalProvider;

  private Provider<KeyValueStore> keyValueStoreProvider;

  @Override
  public void injectMembers(OnboardingFragment instance) {
    // Each provider is asked once per call, in the order shown. If a provider throws, the fields
    // already set stay assigned and the later ones are left untouched.
    injectDisplay(instance, displayProvider.get());
    injectProductConfiguration(instance, productConfigurationProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectAuthPortal(instance, authPortalProvider.get());
    injectKeyValueStore(instance, keyValueStoreProvider.get());
  }

  /**
   * Like the injectors below, this writes the field directly with no null check.
   */
  public static void injectDisplay(OnboardingFragment instance, Display display) {
    instance.display = display;
  }

  public static void injectProductConfiguration(OnboardingFragment instance,
      ISharedProductConfiguration productConfiguration) {
    instance.productConfiguration = productConfiguration;
  }

  public static void injectScreenNavigator(OnboardingFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectAuthPortal(OnboardingFragment instance, AuthPortal authPortal) {
    instance.authPortal = authPortal;
  }

  public static void injectKeyValueStore(OnboardingFragment instance, KeyValueStore keyValueStore) {
    instance.keyValueStore = keyValueStore;
  }
}
