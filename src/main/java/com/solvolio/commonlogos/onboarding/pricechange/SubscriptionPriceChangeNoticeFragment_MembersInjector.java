/*
 * Sets the display, product configuration and screen navigator fields of a
 * SubscriptionPriceChangeNoticeFragment. injectMembers takes one value from each provider and
 * passes it to the matching static setter. Each setter assigns the field directly, so those fields
 * must not be private and must be reachable from this package.
 */
package com.solvolio.commonlogos.onboarding.pricechange;

import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.utility.android.display.Display;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SubscriptionPriceChangeNoticeFragment_MembersInjector implements MembersInjector<SubscriptionPriceChangeNoticeFragment> {
  private Provider<Display> displayProvider;

  private Provider<ISharedProductConfiguration> productConfigurationProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  @Override
  public void injectMembers(SubscriptionPriceChangeNoticeFragment instance) {
    // Each provider is queried once per injected fragment, in the order display, configuration,
    // navigator. Whether fragments share instances depends on the providers.
    injectDisplay(instance, displayProvider.get());
    injectProductConfiguration(instance, productConfigurationProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  public static void injectDisplay(SubscriptionPriceChangeNoticeFragment instance, Display display) {
    instance.display = display;
  }

  public static void injectProductConfiguration(SubscriptionPriceChangeNoticeFragment instance,
      ISharedProductConfiguration productConfiguration) {
    instance.productConfiguration = productConfiguration;
  }

  public static void injectScreenNavigator(SubscriptionPriceChangeNoticeFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
